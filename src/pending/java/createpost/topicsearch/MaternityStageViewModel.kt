/*
 * Builds the list of maternity stage items shown when creating a post: an optional trying entry
 * taken from the session user, followed by the current user's relatives that have stages. init
 * seeds the list with the trying entry and calls loadStages. loadStages first shows Loading and
 * Placeholder, then collects the relatives on the IO dispatcher and rebuilds the whole list on
 * each success or failure. Every rebuild starts from addTryingStages, so the trying entry, when
 * present, is always first.
 */
package createpost.topicsearch

import account.FeedUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.getTryingDate
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.post.presentation.create.model.MaternityStageItem
import fr.quanevia.post.presentation.create.model.MaternityStageItem.Empty
import fr.quanevia.post.presentation.create.model.MaternityStageItem.Error
import fr.quanevia.post.presentation.create.model.MaternityStageItem.Loading
import fr.quanevia.post.presentation.create.model.MaternityStageItem.Placeholder
import fr.quanevia.post.presentation.create.model.MaternityStageItem.StageRelative
import fr.quanevia.post.presentation.create.model.MaternityStageItem.StageTrying
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MaternityStageViewModel(
        private val profileUseCase: FeedUseCase,
        private val userSession: UserSession
) : ViewModel() {

    private val state: MutableStateFlow<State>
    val stateFlow: Flow<State>

    data class State(val dataUi: List<MaternityStageItem>)

    init {
        val dataUi = mutableListOf<MaternityStageItem>()
        addTryingStages(dataUi)
        state = MutableStateFlow(State(dataUi))
        stateFlow = state
        loadStages()
    }

    private fun addTryingStages(dataUi: MutableList<MaternityStageItem>) {
        // Only an explicit true adds the entry, so a null user or a null flag leaves the list
        // unchanged, and null stages give a StageTrying with an empty list.
        if (userSession.user?.isTrying == true) {
            dataUi.add(StageTrying(userSession.user?.tryingStages ?: listOf()))
        }
    }

    fun hasTryingDate(): Boolean {
        // True only when the session user has trying stages and getTryingDate finds a date in
        // them.
        return userSession.user?.tryingStages?.getTryingDate() != null
    }

    fun hasStageRelatives(): Boolean {
        // Looks only at StageRelative items in the current list, so it is false while loading or
        // after a failure.
        return state.value.dataUi.filterIsInstance<StageRelative>().any { it.isSelected() }
    }

    fun isTrying(): Boolean {
        return userSession.user?.isTrying == true
    }

    fun getTryingStages(): List<MaternityStageEntity>? {
        return userSession.user?.tryingStages
    }

    fun loadStages() {
        // State has one field, so each copy below simply swaps in the new list.
        var stateData = this.state.value

        // Set loading state
        val dataUi = mutableListOf<MaternityStageItem>()
        addTryingStages(dataUi)
        dataUi.add(Loading)
        dataUi.add(Placeholder)
        this.state.value= stateData.copy(dataUi = dataUi)

        // Each call launches a new collection in viewModelScope, which is cancelled along with the
        // view model.
        viewModelScope.launch {
            profileUseCase.getRelatives(CurrentUser.getUid())
                    .flowOn(Dispatchers.IO)
                    .collect { relatives ->
                        when (relatives) {
                            is Resource.Success -> {
                                stateData = this@MaternityStageViewModel.state.value
                                // A null payload or a null relatives list counts as no relatives,
                                // which leaves only Loading and Empty after any trying entry.
                                val relatives = relatives.data?.relatives ?: emptyList()
                                // Set success state
                                val dataUi = mutableListOf<MaternityStageItem>()
                                addTryingStages(dataUi)

                                // Relatives without stages are dropped, and the rest are listed
                                // with the latest birthdate first. Any stage that toEntity maps to
                                // null is skipped.
                                dataUi.addAll(relatives
                                        .filter { !it.stages.isNullOrEmpty() }
                                        .sortedByDescending { it.birthdate }
                                        .map {
                                            StageRelative(it.id, it.kind, it.gender, it.firstName, it.birthdate,
                                                    it.isUnborn, it.isChild, it.pictureUrl,
                                                    it.stages?.mapNotNull { it.toEntity() },
                                                    it.stagesForAnalytics)
                                        })
                                // On success, Loading and Empty are still appended after the
                                // relatives.
                                dataUi.add(Loading)
                                dataUi.add(Empty)
                                this@MaternityStageViewModel.state.value = stateData.copy(dataUi = dataUi)
                            }
                            is Resource.Failure -> {
                                stateData = this@MaternityStageViewModel.state.value
                                val dataUi = mutableListOf<MaternityStageItem>()
                                addTryingStages(dataUi)
                                dataUi.add(Loading)
                                // The flag is true only for a NoConnectionError, which lets the
                                // Error item tell a lost connection apart from other failures.
                                dataUi.add(Error(relatives.throwable is NoConnectionError))
                                this@MaternityStageViewModel.state.value = stateData.copy(dataUi = dataUi)
                            }
                            is Resource.Progress -> {
                                // Do nothing
                            }
                        }
            }
        }
    }
}
