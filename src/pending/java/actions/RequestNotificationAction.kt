/*
 * Action holding a private request count that is exposed only through toString.
 */
package actions

import actiontypes.ActionType

class RequestNotificationAction(action: ActionType, private val requestCount: Int) :
    Action(action) {
    override fun toString(): String {
        return "RequestNotificationAction(requestCount=$requestCount)"
    }
}
