/*
 * Applies session membership updates to GroupViewModel, but only when lastClubId equals the
 * screen's resolved club uuid. Subscribing marks the held club as a member, rebuilds the club
 * state and sets the screen state to Joined. Unsubscribing marks it as not a member and rebuilds
 * the state without touching the screen state.
 */
package app.nordelio

import app.userdata.UserUpdate
import kotlinx.coroutines.flow.FlowCollector

class MembershipCollector(
    private val viewModel: GroupViewModel
): FlowCollector<UserUpdate.UpdateUserClubs> {

    override suspend fun emit(value: UserUpdate.UpdateUserClubs) {
        if (value.lastClubId == viewModel.getClubUuidOf()) {
            if (value.subscribe) {
                viewModel.getClubStateFlowOf().value = GroupViewModel.ClubState(
                    viewModel.getApplicationOf(),
                    viewModel.getClubStateFlowOf().value.club.apply {
                        this?.setMember()
                    }
                )
                viewModel.getScreenStateFlowOf().value = GroupViewModel.ScreenState.Joined
            } else {
                viewModel.getClubStateFlowOf().value = GroupViewModel.ClubState(
                    viewModel.getApplicationOf(),
                    viewModel.getClubStateFlowOf().value.club.apply {
                        this?.setNotMember()
                    }
                )
            }
        }
    }
}
