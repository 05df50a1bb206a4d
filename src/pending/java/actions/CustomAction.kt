/*
 * Action carrying an optional map of key-value pairs; its toString omits the action type.
 */
package actions

import actiontypes.ActionType

class CustomAction(action: ActionType, val keyValuePairs: Map<*, *>?) : Action(
    action
) {
    override fun toString(): String {
        return "CustomAction(keyValuePairs=$keyValuePairs)"
    }
}
