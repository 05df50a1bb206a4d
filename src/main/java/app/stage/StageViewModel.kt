/*
 * Exposes the user's stage as a flow, recomputed from the user session each time its relatives
 * flow emits.
 */
package app.stage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import fr.quanevia.common.data.model.response.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class StageViewModel(private val userSession: UserSession) : ViewModel() {

    /**
     * Seeded at construction, so collectors get a stage before any emission; as a StateFlow it
     * skips a State equal to the current one.
     */
    private val mutableStage = MutableStateFlow(getStageState())

    private val stageFlow: Flow<State> = mutableStage

    init {
        viewModelScope.launch(Dispatchers.Main) {
            userSession.relativesFlow.asSharedFlow()
                    .collect {
                        // Each emission starts its own coroutine, which reads the session again
                        // instead of using the emitted value.
                        viewModelScope.launch {
                            mutableStage.value = getStageState()
                        }
                    }
        }
    }

    private fun getStageState(): State {
        // The first matching check wins: a session with both an unborn relative and a child yields
        // PREGNANT.
        return State(when {
            userSession.hasUnbornRelative() -> State.Stage.PREGNANT
            userSession.isTrying() -> State.Stage.TRYING
            userSession.hasChild() -> State.Stage.CHILD
            else -> State.Stage.OTHER
        })
    }

    fun getStage(): Flow<State> {
        return stageFlow
    }

    fun getUser(): User? {
        return userSession.user
    }

    data class State(val stage: Stage) {
        enum class Stage { PREGNANT, CHILD, TRYING, OTHER }
    }
}
