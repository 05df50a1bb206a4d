package app.onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import club.rendalia.ClubRepository
import club.rendalia.MixedClubLoader
import fr.quanevia.analytics.trackers.JoinGroupTracker
import fr.quanevia.common.model.Resource
import fr.quanevia.models.SimpleClub
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The onboarding's groups step (OnboardingGroupsFragment): the groups offered to the new member, which she joins or
 * leaves with one tap before going on.
 */
class GroupsViewModel(
    private val mixedClubLoader: MixedClubLoader,
    private val clubRepository: ClubRepository,
    @Suppress("unused") private val userSession: UserSession
) : ViewModel() {

    data class GroupsState(
        val isLoading: Boolean = true,
        val groups: List<SimpleClub> = emptyList()
    )

    private val mutableState = MutableStateFlow(GroupsState())
    val state: StateFlow<GroupsState> = mutableState

    init {
        viewModelScope.launch {
            mixedClubLoader.loadMyClubs().collect { resource ->
                when (resource) {
                    is Resource.Progress -> mutableState.value = mutableState.value.copy(isLoading = true)
                    is Resource.Success -> mutableState.value = GroupsState(false, resource.data?.clubs.orEmpty())
                    // A failed load leaves the step with no group to join; the member can still go on.
                    is Resource.Failure -> mutableState.value = GroupsState(false, emptyList())
                }
            }
        }
    }

    /** Joins the group, or leaves it when already joined; the card shows the new state at once. */
    fun toggleJoin(club: SimpleClub) {
        val joining = !club.joined
        // The club repository names these calls as GroupViewModel uses them: leaveClub joins, deleteClub leaves.
        if (joining) {
            clubRepository.joinClub(club.uuid)
            JoinGroupTracker(ONBOARDING_SOURCE, club.name, club.uuid, club.wasRecommended)
        } else {
            clubRepository.leaveClub(club.uuid)
        }
        mutableState.value = mutableState.value.copy(
            groups = mutableState.value.groups.map { if (it.uuid == club.uuid) it.copy(joined = joining) else it }
        )
    }

    private companion object {
        const val ONBOARDING_SOURCE = "onboarding"
    }
}
