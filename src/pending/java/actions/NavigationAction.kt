/*
 * Action describing a navigation by type and URL with optional key-value pairs; toString lists
 * those three but not the action type.
 */
package actions

import actiontypes.ActionType
import actiontypes.NavigationType

class NavigationAction(
    action: ActionType,
    val navigationType: NavigationType,
    val navigationUrl: String,
    val keyValuePairs: Map<*, *>?
) : Action(action) {

    override fun toString(): String {
        return "NavigationAction(navigationType=$navigationType, navigationUrl='$navigationUrl', keyValuePairs=$keyValuePairs)"
    }


}
