/*
 * Base type that gives every action its ActionType.
 */
package actions

import actiontypes.ActionType

abstract class Action(val actionType: ActionType)
