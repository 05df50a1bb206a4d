package categoryviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import club.api.ClubApiService
import club.rendalia.ClubRepository
import fr.quanevia.analytics.trackers.JoinGroupTracker
import fr.quanevia.models.SimpleClub
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One category's groups (GET clubs/categories/{id}), joined and left in place: the row's state
 * changes as soon as the subscription is asked, as the content feeds' group rows do.
 */
class CategoryClubViewModel(
    private val clubService: ClubApiService,
    private val clubRepository: ClubRepository,
) : ViewModel() {

    sealed class State {
        data class Loaded(val clubs: List<SimpleClub>) : State()
        object Loading : State()
        object TechnicalError : State()
        object NoConnection : State()
    }

    private val state = MutableStateFlow<State>(State.Loading)

    fun states(): StateFlow<State> = state

    fun load(categoryId: String) {
        state.value = State.Loading
        viewModelScope.launch {
            state.value = try {
                State.Loaded(clubService.fetchCategory(categoryId).clubs.orEmpty())
            } catch (e: IOException) {
                State.NoConnection
            } catch (e: Exception) {
                State.TechnicalError
            }
        }
    }

    fun join(clubId: String, clubName: String?, from: String, wasRecommended: Boolean) {
        // ClubRepository names its calls otherwise: leaveClub subscribes (POST clubs/{id}/subscription).
        clubRepository.joinClub(clubId)
        JoinGroupTracker(from, clubName.orEmpty(), clubId, wasRecommended)
        setJoined(clubId, true)
    }

    fun leave(clubId: String, clubName: String?) {
        // deleteClub unsubscribes (DELETE clubs/{id}/subscription).
        clubRepository.leaveClub(clubId)
        setJoined(clubId, false)
    }

    private fun setJoined(clubId: String, joined: Boolean) {
        val loaded = state.value as? State.Loaded ?: return
        state.value = State.Loaded(loaded.clubs.map { if (it.uuid == clubId) it.copy(joined = joined) else it })
    }
}
