/*
 * Feeds each club load result back into GroupViewModel. A success tracks the opening, switches the
 * screen to Banned for a banned club, then rebuilds the club state. A failure caused by
 * Resources.NotFoundException switches the screen to NotFound.
 */
package app.nordelio

import android.content.res.Resources
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Club
import kotlinx.coroutines.flow.FlowCollector

class ClubLoadCollector(
    private val viewModel: GroupViewModel
) : FlowCollector<Resource<Club>> {

    override suspend fun emit(value: Resource<Club>) {
        if (value is Resource.Success) {
            viewModel.applyClubOf(value.data!!)
            if (value.data.isBanned()) {
                viewModel.getScreenStateFlowOf().value = GroupViewModel.ScreenState.Banned
            }
            viewModel.getClubStateFlowOf().value = GroupViewModel.ClubState(viewModel.getApplicationOf(), value.data)
        } else if (value is Resource.Failure) {
            // Other failures and any non-success, non-failure result leave both state flows
            // unchanged.
            if (value.throwable is Resources.NotFoundException) {
                viewModel.getScreenStateFlowOf().value = GroupViewModel.ScreenState.NotFound
            }
        }
    }
}
