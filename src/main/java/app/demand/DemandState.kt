/*
 * Models display states, each tagged with a view type: a loaded user demand, an idle state using
 * the other type, or an error flagged as connection-related or not.
 */
package app.demand

import fr.quanevia.models.DemandUser

sealed class DemandState(val type: Int) {

    // View types of the states
    companion object {
        const val VIEW_TYPE_DEMAND = 0
        const val VIEW_TYPE_OTHER = 1
        const val VIEW_TYPE_ERROR = 2
    }

    object Idle : DemandState(VIEW_TYPE_OTHER)

    data class Demand(val demandUser: DemandUser) : DemandState(VIEW_TYPE_DEMAND)

    data class Error(val isInternetConnectionError: Boolean) : DemandState(VIEW_TYPE_ERROR)
}
