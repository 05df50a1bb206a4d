/*
 * Holds the state of the main screen and passes the user's favorite actions to the interactor. On
 * creation it sets the view state from the interactor's config and then starts counting favorites.
 * Each like change first writes through the interactor, then records the action in the events
 * flow, then starts the favorites count again. The favorite count and the interactor's enabled
 * flag together decide whether the rating prompt is shown.
 */
package fr.quanevia.tools.ralrimex.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ralrimex.RalriMexInteractor
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfig
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RalriMexMainViewModel(private val ralriMexUseCase: RalriMexInteractor) : ViewModel() {

    private val mutableState: MutableStateFlow<MainViewState> =
        MutableStateFlow(MainViewState.Loading)
    /**
     * The cast exposes the same flow read-only, so only this class can set its value.
     */
    val state get() = mutableState as StateFlow<MainViewState>

    /**
     * As a StateFlow this keeps only the latest action, and an UpdateLiked equal to the current
     * one emits nothing new.
     */
    private val mutableEvents: MutableStateFlow<MainAction> = MutableStateFlow(MainAction.Idle)
    val events get() = mutableEvents as StateFlow<MainAction>

    private val mutableFavoriteCount: MutableStateFlow<RalriMexMainState> =
        MutableStateFlow(RalriMexMainState(0))
    val favoriteCount get() = mutableFavoriteCount as StateFlow<RalriMexMainState>

    init {
        viewModelScope.launch {
            // getConfig suspends, so the state stays Loading until it returns, and favorite
            // counting starts only afterwards.
            mutableState.value = MainViewState.ConfigLoaded(ralriMexUseCase.getConfig())
            collectFavorites()
        }
    }

    fun toggleLiked(babyNameUIModel: BabyNameUIModel) {
        viewModelScope.launch {
            // Custom names are deleted instead of unliked, but the event still reports the flipped
            // flag; a liked custom name gives UpdateLiked(id, false).
            if (babyNameUIModel.isCustom) {
                ralriMexUseCase.deleteBabyName(babyNameUIModel.id)
            } else {
                ralriMexUseCase.updateBabyNameFavorite(babyNameUIModel.id, !babyNameUIModel.liked)
            }
            mutableEvents.value = MainAction.UpdateLiked(babyNameUIModel.id, !babyNameUIModel.liked)
            collectFavorites()
        }
    }

    fun updateLiked(babyNameId: String, liked: Boolean) {
        viewModelScope.launch {
            ralriMexUseCase.updateBabyNameFavorite(babyNameId, liked)
            mutableEvents.value = MainAction.UpdateLiked(babyNameId, liked)
            collectFavorites()
        }
    }

    /**
     * With the flag enabled, a count of 2 gives true and a count of 1 gives false.
     */
    fun shouldShowRatingPrompt(): Boolean {
        return ralriMexUseCase.isEnabled() && favoriteCount.value.nbFavorite >= 2
    }

    fun dismissRatingPrompt() {
        ralriMexUseCase.setEnabled(true)
    }

    /**
     * Only Success replaces the state; Failure and Progress leave whatever state was there before.
     */
    fun loadConfig(ralriMexConfig: RalriMexConfig) {
        viewModelScope.launch {
            ralriMexUseCase.fetchRalriMex(ralriMexConfig).collect {
                when (it) {
                    is Resource.Failure -> {
                    }
                    is Resource.Progress -> Unit
                    is Resource.Success -> {
                        mutableState.value = MainViewState.ConfigLoaded(ralriMexConfig)
                    }
                }
            }
        }
    }

    private fun collectFavorites() {
        viewModelScope.launch {
            ralriMexUseCase.getRalriMex().collect {
                when (it) {
                    is Resource.Failure -> Unit
                    is Resource.Progress -> Unit
                    is Resource.Success -> {
                        // The count is the size of whatever list getRalriMex emits, so it tracks
                        // every emission of this collector; each call to collectFavorites starts
                        // another collector that keeps writing here.
                        mutableFavoriteCount.value = favoriteCount.value.copy(nbFavorite = it.data.orEmpty().size)
                    }
                }
            }
        }
    }

    /**
     * The state is Loading until init or loadConfig sets a config.
     */
    sealed class MainViewState {
        data class ConfigLoaded(val ralriMexConfig: RalriMexConfig) : MainViewState()
        object Loading : MainViewState()
    }

    sealed class MainAction {
        object Idle : MainAction()
        data class UpdateLiked(val babyNameId: String, val liked: Boolean) : MainAction()
    }

    /**
     * Starts at 0, and a Success with null data also counts as 0 through orEmpty.
     */
    data class RalriMexMainState(val nbFavorite: Int)
}
