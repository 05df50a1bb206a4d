/*
 * Applies each relative update from the session to the current profile state. It replaces the
 * relatives list and recomputes the trying flag and date from the view model's user, not from the
 * update. If profileInfo is still null, it stays null.
 */
package app.profile.edit

import app.userdata.UserUpdate
import fr.quanevia.common.domain.model.getTryingDate
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileStateCollector(
    private val viewModel: EditProfileViewModel
) : FlowCollector<UserUpdate.UpdateUserRelative> {
    override suspend fun emit(value: UserUpdate.UpdateUserRelative) {
        viewModel.apply {
            profileState.value = profileState.value.copy(
                profileInfo = profileState.value.profileInfo?.copy(
                    relatives = value.relatives?.relatives?.toList(),
                    isTrying = user.isTrying == true,
                    tryingDate = user.getTryingStages()?.getTryingDate()?.time
                )
            )
        }
    }
}
