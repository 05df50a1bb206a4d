/*
 * Forwards every user-clubs update unchanged to the view model, with no filtering.
 */
package app.feed2

import app.userdata.UserUpdate
import kotlinx.coroutines.flow.FlowCollector

private class StateEventHandler(
    private val viewModel: ContentFeedViewModel
) : FlowCollector<UserUpdate.UpdateUserClubs> {

    override suspend fun emit(value: UserUpdate.UpdateUserClubs) {
        viewModel.onUserClubsUpdated(value)
    }
}
