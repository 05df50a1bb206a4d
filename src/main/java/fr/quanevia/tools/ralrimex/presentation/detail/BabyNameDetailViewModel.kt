/*
 * Holds the detail state for one baby name, loaded from the interactor by the id in Params.
 * Collection starts when the model is created. onLikeChanged patches only the liked flag of
 * whatever model is current.
 */
package fr.quanevia.tools.ralrimex.presentation.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import ralrimex.RalriMexInteractor
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ralrimex.presentation.detail.model.BabyNameDetailUIModel
import fr.quanevia.tools.ralrimex.presentation.detail.model.toDetailUIModel
import fr.quanevia.tools.ralrimex.presentation.main.RalriMexMainViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BabyNameDetailViewModel(
    application: Application, private val params: Params, private val ralriMexUseCase: RalriMexInteractor,
) : AndroidViewModel(application) {

	data class Params(
		val babyNameId: String
	)

	data class State(
		val babyNameUIModel: BabyNameDetailUIModel? = null
	)

	private val mutableState = MutableStateFlow(State())
	val uiState: Flow<State> = mutableState

	init {
		viewModelScope.launch {
			// Only Success emissions replace the state; other resources leave the previous state
			// shown.
			ralriMexUseCase.getBabyName(params.babyNameId).collect { name ->
				if (name is Resource.Success) {
					mutableState.value = State(babyNameUIModel = name.data?.toDetailUIModel(getApplication()))
				}
			}
		}
	}

	fun onLikeChanged(update: RalriMexMainViewModel.MainAction.UpdateLiked) {
		val uiModel = mutableState.value.babyNameUIModel
		// Updates for other ids are ignored, and so are updates before the first load, since the
		// id is null then.
		if(update.babyNameId == uiModel?.id) {
			mutableState.value = State(uiModel?.copy(liked = update.liked))
		}
	}
}
