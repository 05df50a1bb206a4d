/*
 * Keeps one club draft that the screen edits in place and saves through ClubSaver, exposing the
 * save as a shared stream of UI states. setClub and updatePicture change the draft's club
 * directly. saveClub writes the name and privacy, then emits the draft, which makes uiState run
 * the saver and map each Resource to a CreateUiState.
 */
package fr.quanevia.club.presentation.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import club.rendalia.ClubSaver
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Club
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class ClubCreateViewModel(private val clubUseCase: ClubSaver) : ViewModel() {

    private val club = ClubDraft()

    /**
     * The same draft object is emitted every time, so it only acts as a trigger; uiState collects
     * eagerly from construction, so emissions have a subscriber.
     */
    private val draft = MutableSharedFlow<ClubDraft>()

    // Every emitted draft restarts saving the current club; the last state is replayed.
    val uiState: SharedFlow<CreateUiState> = draft
        .transformLatest {
            // club.club is read when the save starts, not when the draft was emitted, and
            // transformLatest cancels an unfinished save when a new draft arrives.
            emitAll(clubUseCase.saveClub(club.club).flowOn(Dispatchers.Default).mapResource())
        }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    fun getClub(): Club {
        return club.club
    }

    fun setClub(club: Club?) {
        club?.let { this.club.club = it }
    }

    /**
     * Returns true only on a real change: setting the same picture twice returns true, then false.
     */
    fun updatePicture(picture: String?): Boolean {
        if (this.club.club.picture != picture) {
            this.club.club.picture = picture
            return (true)
        }
        return (false)
    }

    fun saveClub(name: String, isPrivate: Boolean) {
        club.club.name = name
        club.club.isPrivate = isPrivate
        viewModelScope.launch(Dispatchers.Default) { draft.emit(club) }
    }

    sealed class CreateUiState {
        class Loading(val progress: Int?) : CreateUiState()
        class Success(val club: Club) : CreateUiState()
        object RetryableFailure : CreateUiState()
        object NetworkFailure : CreateUiState()
        object UnknownFailure : CreateUiState()
    }

    /**
     * Failures are matched against the two ClubSaver validation objects by equality; any other
     * throwable becomes UnknownFailure, and Success requires non-null data.
     */
    private fun Flow<Resource<Club>>.mapResource(): Flow<CreateUiState> {
        return this.map {
            when (it) {
                is Resource.Success -> CreateUiState.Success(it.data!!)
                is Resource.Failure -> when (it.throwable) {
                    ClubSaver.ClubValidationException.EmptyClubNameException -> CreateUiState.RetryableFailure
                    ClubSaver.ClubValidationException.MissingPictureException -> CreateUiState.NetworkFailure
                    else -> CreateUiState.UnknownFailure
                }
                is Resource.Progress -> CreateUiState.Loading(it.progress)
            }
        }
    }

    private class ClubDraft(var club: Club = Club())
}
