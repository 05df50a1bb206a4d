package app.discovery

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import app.userdata.UserUpdate
import carousel.CarouselTool
import club.rendalia.ClubRepository
import clubs.list.ClubListItem
import discover.SearchDataSource
import fr.quanevia.analytics.trackers.JoinGroupTracker
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Club
import fr.quanevia.models.SimpleClub
import fr.quanevia.models.items.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class RecommendedViewModel(
        private val searchUseCase: SearchDataSource,
        private val userUseCase: AccountManager,
        private val clubUseCase: ClubRepository,
        userSession: UserSession,
) : ViewModel() {

    data class RecommendedState(
            val suggestedClubs: List<SimpleClub> = listOf(),
            val myClubs: List<Club> = listOf(),
            val suggestedTopics: List<Topic?> = listOf(),
            val tools: List<CarouselTool?> = listOf(),
            val isLoading: Boolean = false,
            val error: Throwable? = null
    )

    private var clubUpdates = userSession.clubFlow.filterIsInstance<UserUpdate.UpdateUserClubs>()
    private val state = MutableStateFlow(RecommendedState())

    /**
     * mapLatest drops a list build still in progress when a newer state is emitted.
     */
    val recommendations = state.mapLatest { state ->
        if (state.isLoading) {
            ClubListItem.buildPlaceholderItems()
        } else {
            ClubListItem.buildItems(
                    state.myClubs,
                    state.suggestedClubs,
                    state.suggestedTopics,
                    state.tools
            )
        }
    }

    val user: User?
        get() = userUseCase.currentUser

    val locale: Flow<UserUpdate.UpdateUserClubs>
        get() = clubUpdates

    init {
        loadRecommendations()
    }

    private fun loadRecommendations() {
        viewModelScope.launch(Dispatchers.IO) {
            // The whole state is replaced, so the previous lists and error are cleared while
            // loading.
            state.value = RecommendedState(isLoading = true)

            searchUseCase
                    .observeClubs()
                    .flowOn(Dispatchers.IO)
                    .collect {
                        // Results that are neither Success nor Failure are ignored, so the loading
                        // state stays until one arrives.
                        if (it is Resource.Success) {
                            state.value = it.data!!.run {
                                RecommendedState(
                                        suggestedClubs = suggestedClubs,
                                        myClubs = myClubs,
                                        suggestedTopics = suggestedTopics,
                                        tools = tools
                                )
                            }
                        } else if (it is Resource.Failure) {
                            // A failure empties all lists and ends loading, leaving only the
                            // error.
                            state.value = RecommendedState(error = it.throwable)
                        }
                    }
        }
    }

    fun updateClub(club: Club) {
        val myState = state.value
        val addedClub = state.value.myClubs.toMutableList()
        val indexClub = addedClub.indexOfFirst { it.uuid == club.uuid }

        if (indexClub >= 0) {
            // Only the unread count of the matching club is reset. When no club matches, the same
            // lists are still emitted as a new state.
            addedClub[indexClub] = addedClub[indexClub].copy(unreads = 0)
        }

        state.value = myState.copy(myClubs = addedClub)
    }

    fun refresh() {
        loadRecommendations()
    }

    fun joinClub(clubId: String, trackingId: String?, trackingFrom: String, isSearch: Boolean) {
        clubUseCase.joinClub(clubId)
        trackingId?.let {
            JoinGroupTracker(trackingFrom, it, clubId, isSearch)
        }
    }

    fun leaveClub(clubId: String) {
        clubUseCase.leaveClub(clubId)
    }

    fun setClubFollowed(clubId: String, followed: Boolean) {
        // A club missing from the suggestions triggers a full reload instead of a local update.
        if (state.value.suggestedClubs.firstOrNull { it.uuid == clubId } == null) {
            loadRecommendations()
        } else {
            val myState = state.value
            val suggestedClubs = state.value.suggestedClubs.toMutableList()
            val indexClub = suggestedClubs.indexOfFirst { it.uuid == clubId }

            if (indexClub >= 0) {
                // Only the followed flag changes; the order and the other suggested clubs stay as
                // they were.
                suggestedClubs[indexClub] = suggestedClubs[indexClub].copy(joined = followed)
            }

            state.value = myState.copy(suggestedClubs = suggestedClubs)
        }
    }
}
