/*
 * Holds the state of a groups screen with three lists (the user's clubs, recommended clubs and
 * browse items) in one StateFlow that the UI observes. Init starts a collector on the session's
 * club updates and launches both loads. Each load collects a repository flow and copies results
 * into State through copy. Join and leave actions call the club repository and patch the local
 * lists so the screen changes before any reload, and the UI must call clearScrollFlag after it
 * acts on needScrollToTop.
 */
package groups.presentation

import account.AccountManager
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.item.FeedItem2
import app.userdata.UserUpdate
import app.groups.GroupCategory
import app.session.UserSession
import tutorial.TutorialGroupUseCase
import club.rendalia.ClubRepository
import club.rendalia.MixedClubLoader
import fr.quanevia.analytics.trackers.JoinGroupTracker
import fr.quanevia.common.model.Resource
import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.content.presentation.model.JoinableGroupItemUIModel
import fr.quanevia.content.presentation.model.toUIModel
import fr.quanevia.models.Club
import fr.quanevia.models.SimpleClub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GroupsListViewModel(
    private val application: Application,
    private val clubUseCase: ClubRepository,
    private val clubRecommendationUseCase: MixedClubLoader,
    userSession: UserSession,
    private val tutorialGroupUseCase: TutorialGroupUseCase,
    private val userUseCase: AccountManager
) : ViewModel() {

    /**
     * An immutable snapshot that is always replaced as a whole through copy, so the StateFlow
     * emits; setting one of the var fields on the held instance would not emit.
     */
    data class State(
        val isLoadingMyGroups: Boolean = false,
        val isLoadingBrowseGroups: Boolean = false,

        val myGroups: List<Club> = emptyList(),
        val recommendedGroups: List<SimpleClub> = emptyList(),
        val browseGroups: List<BaseItemUIModel> = emptyList(),

        val errorMyGroups: Throwable? = null,
        val errorRecommendedGroups: Throwable? = null,
        val errorBrowseGroups: Throwable? = null,

        var needScrollToTop: Boolean = false,

        var selectedTab: GroupCategory = GroupCategory.MyGroup
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        // Mirror join/leave changes coming from the user's stream into the local lists
        viewModelScope.launch(Dispatchers.Default) {
            // Only UpdateUserClubs events pass, and consecutive updates that compare equal are
            // dropped. Each update is applied in a new viewModelScope coroutine on the main
            // dispatcher rather than on Default.
            userSession.clubFlow
                .filterIsInstance<UserUpdate.UpdateUserClubs>()
                .distinctUntilChanged()
                .collect { update ->
                    viewModelScope.launch {
                        applyJoinChangeLocally(update.lastClubId, update.subscribe)
                    }
                }
        }

        /**
         * Both loads run at the same time in separate coroutines.
         */
        loadMyClubs()
        loadRecommendedGroups()
    }

    /**
     * Each call starts another collection that lasts until the ViewModel is cleared. It replaces
     * only myGroups, newest createdAt first, and ignores results that are not Success.
     */
    private fun loadMyClubsJob() {
        viewModelScope.launch(Dispatchers.Default) {
            clubUseCase.observeClubSummaries()
                .collect { myClubsFlow ->
                    if (myClubsFlow is Resource.Success) {
                        _state.update { it.copy(
                            myGroups = myClubsFlow.data!!.clubs
                                .sortedByDescending { it.createdAt },
                        ) }
                    }
                }
        }
    }


    private suspend fun fetchClubs() {
        // The flag is set only when myGroups was empty. For example, with three clubs already
        // shown it stays false, so a second call is not blocked.
        if (_state.value.isLoadingMyGroups) return

        _state.update { it.copy(
            isLoadingMyGroups = it.myGroups.isEmpty(),
        ) }

        // This collect suspends for as long as the combined flow keeps emitting, so fetchClubs
        // does not return after the first result.
        clubUseCase.observeCombinedClubs().flowOn(Dispatchers.Default).collect { myClubsFlow ->
            if (myClubsFlow is Resource.Success) {
                val data = myClubsFlow.data!!

                // The error fields come from the success payload, so one list can load while the
                // other reports an error.
                _state.update { it.copy(
                    isLoadingMyGroups = false,
                    myGroups = data.myClubs
                        .sortedByDescending { it.createdAt },
                    recommendedGroups = data.recommendedClubs,
                    errorMyGroups = data.errorMyClubs,
                    errorRecommendedGroups = data.errorRecommendedClubs,
                    needScrollToTop = true,
                ) }
            } else if (myClubsFlow is Resource.Failure) {
                // A Failure only stops the spinner and keeps the lists and error fields from
                // before.
                _state.update { it.copy(
                    isLoadingMyGroups = false
                ) }
            }
        }
    }

    private suspend fun fetchRecommendedGroups() {
        if (_state.value.isLoadingBrowseGroups) return

        // The browse spinner depends on whether myGroups is empty, not browseGroups.
        _state.update { it.copy(
            isLoadingBrowseGroups = it.myGroups.isEmpty()
        ) }

        clubRecommendationUseCase.loadClub("my group").flowOn(Dispatchers.Default)
            .collect { dashboardFlow ->
                if (dashboardFlow is Resource.Success) {
                    // Only FeedItem2 entries are kept, and each is mapped to a UI model with the
                    // application context.
                    val data = dashboardFlow.data!!
                    _state.update { it.copy(
                        isLoadingBrowseGroups = false,
                        browseGroups = data.items.filterIsInstance<FeedItem2>().map { item ->
                            item.toUIModel(application)
                        },
                    ) }
                } else if (dashboardFlow is Resource.Failure) {
                    // The previous browse items stay visible next to the recorded error.
                    _state.update { it.copy(
                        isLoadingBrowseGroups = false,
                        errorBrowseGroups = dashboardFlow.throwable
                    ) }
                }
            }
    }

    fun loadMyClubs() {
        viewModelScope.launch(Dispatchers.Default) {
            fetchClubs()
        }
    }

    fun loadRecommendedGroups() {
        viewModelScope.launch(Dispatchers.Default) {
            fetchRecommendedGroups()
        }
    }

    /**
     * When the club is not among the recommended groups, the whole my-groups list is reloaded.
     * Otherwise, the matching recommended entry has its joined flag set to the new value.
     */
    private fun applyJoinChangeLocally(clubId: String?, join: Boolean) {
        if (_state.value.recommendedGroups.none { it.uuid == clubId }) {
            loadMyClubsJob()
            return
        }

        val newState = _state.value

        val recommendedClubs = _state.value.recommendedGroups.toMutableList()
        val recommendedIdx = recommendedClubs.indexOfFirst { it.uuid == clubId }
        if (recommendedIdx >= 0) {
            recommendedClubs[recommendedIdx] = recommendedClubs[recommendedIdx].copy(joined = join)
        }

        val myClubs = _state.value.myGroups.toMutableList()

        // On leave, the club is removed from myGroups at once. On join, it is not added here
        // because no Club object for it is at hand.
        if (!join) {
            val idx = myClubs.indexOfFirst { it.uuid == clubId }
            if (idx >= 0) {
                myClubs.removeAt(idx)
            }
        }

        // The sorted copy is not used; the list keeps its current order
        myClubs.sortedByDescending { it.createdAt }

        _state.value = newState.copy(
            myGroups = myClubs,
            recommendedGroups = recommendedClubs
        )

        // A join reloads the summaries so that the newly joined club appears in myGroups.
        if (join) {
            loadMyClubsJob()
        }
    }

    /**
     * The repository call is made first. The tracker is built only on join, and its last argument
     * is always true here.
     */
    fun onGroupJoinClicked(group: JoinableGroupItemUIModel) {
        if (group.hasJoined) {
            clubUseCase.leaveClub(group.id)
        } else {
            clubUseCase.joinClub(group.id)
            JoinGroupTracker("groups list", group.title, group.id, true)
        }
        // Groups that are missing from the browse list get the repository call but no local
        // change.
        if (_state.value.browseGroups.none { it.id == group.id }) return

        val newState = _state.value
        val tmpBrowseList = newState.browseGroups.toMutableList()

        // The entry must match the id and also be joinable, so the cast below cannot fail.
        val groupIndex = tmpBrowseList.indexOfFirst { it.id == group.id && it is JoinableGroupItemUIModel }
        if (groupIndex >= 0) {
            tmpBrowseList[groupIndex] = (tmpBrowseList[groupIndex] as JoinableGroupItemUIModel).copy(
                hasJoined = !group.hasJoined
            )
        }

        _state.value = newState.copy(
            browseGroups = tmpBrowseList
        )
    }

    /**
     * The local lists are not touched here, so the change reaches the screen only through the
     * session's clubFlow and applyJoinChangeLocally.
     */
    fun onClubJoinClicked(group: SimpleClub) {
        if (group.joined) {
            clubUseCase.leaveClub(group.uuid)
        } else {
            clubUseCase.joinClub(group.uuid)
            JoinGroupTracker("groups list", group.name, group.uuid, group.wasRecommended)
        }
    }

    fun selectTab(tab: GroupCategory) {
        _state.value = state.value.copy(selectedTab = tab)
    }

    fun dismissTutorial() {
        tutorialGroupUseCase.setTutorialVisible(false)
    }

    fun clearScrollFlag() {
        _state.value = _state.value.copy(needScrollToTop = false)
    }

    fun hasTutorial() = tutorialGroupUseCase.isTutorialVisible()

    fun currentUser() = userUseCase.currentUser

    /**
     * Sets the unread count of the matching club to zero. If no club matches, a copy with the same
     * contents is assigned, and StateFlow does not emit an equal value.
     */
    fun resetClubUnread(club: Club) {
        val newState = _state.value
        val tmpClubs = newState.myGroups.toMutableList()
        val idx = tmpClubs.indexOfFirst { it.uuid == club.uuid }
        if (idx >= 0) {
            tmpClubs[idx] = tmpClubs[idx].copy(unreads = 0)
        }
        // The sorted copy is not used; the list keeps its current order
        tmpClubs.sortedByDescending { it.createdAt }
        _state.value = newState.copy(
            myGroups = tmpClubs
        )
    }
}
