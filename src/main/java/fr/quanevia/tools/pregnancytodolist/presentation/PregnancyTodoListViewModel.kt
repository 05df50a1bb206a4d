/*
 * Holds a weekly to-do list for the screen as a state flow that is either a normal view or an edit
 * view, plus a separate one-shot message channel. Every load goes through loadTasks, which
 * collects the use case's task flow, caches the mapped tasks and always publishes a NormalState
 * for that week. Edit mode is built from that cache. Deleting and adding read the week from the
 * current state and reload it afterwards. Messages stay in events until clearEvent resets them to
 * Idle.
 */
package fr.quanevia.tools.pregnancytodolist.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.pregnancytodolist.domain.PregnancyTodoListUseCase
import fr.quanevia.tools.pregnancytodolist.domain.TodoTask
import fr.quanevia.tools.pregnancytodolist.domain.TodoTaskMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.resources.ResourceIds
import app.resources.SecondaryResourceIds

class PregnancyTodoListViewModel(
    private val application: Application,
    private val useCase: PregnancyTodoListUseCase
) :
    ViewModel() {

    /**
     * Starts at week 0 with no tasks until the first load succeeds.
     */
    private val mutableState =
        MutableStateFlow<TodoListState>(TodoListState.NormalState(0, listOf()))
    val state: StateFlow<TodoListState> by this::mutableState

    private val mutableEvents: MutableStateFlow<UiEvent> = MutableStateFlow(UiEvent.Idle)
    /**
     * A StateFlow does not re-emit an equal value, so the screen must call clearEvent after
     * showing a message, or an identical later message would go unseen.
     */
    val events: StateFlow<UiEvent> = mutableEvents
    /**
     * Last successfully loaded tasks; toggleEditMode builds the edit list from this cache rather
     * than from the current state.
     */
    private var tasks: List<TodoTask> = listOf()

    init {
        // The value returned by getPages is used as the week to load first.
        loadTasks(useCase.getPages())
    }

    /**
     * Each call launches its own collector, so every success from any active load replaces the
     * state. Failure and progress leave the state unchanged.
     */
    private fun loadTasks(week: Int) {
        viewModelScope.launch {
            useCase.getTasks(week = week).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        tasks = result.data.orEmpty().map { TodoTaskMapper.map(it) }
                        mutableState.value = TodoListState.NormalState(week, tasks)
                    }
                    is Resource.Failure -> {}
                    is Resource.Progress -> {}
                }
            }
        }
    }

    // Entering edit mode unchecks every task; leaving it reloads the current week.
    fun toggleEditMode() {
        val value = state.value
        if (value is TodoListState.NormalState) {
            mutableState.value = TodoListState.EditState(value.week, tasks.map {
                it.copy(
                    checked = false
                )
            })
        } else if (value is TodoListState.EditState) {
            loadTasks(value.week)
        }
    }

    /**
     * Must be called only in EditState, since the cast throws otherwise. Only ticked rows are
     * sent, so for example three ticked tasks pick the plural string for 3.
     */
    fun deleteCheckedTasks() {
        viewModelScope.launch {
            val editState = state.value as TodoListState.EditState
            val tasksIdsToDelete = editState.tasks.filter { it.checked }
                .map { it.id }
            useCase.deleteTasks(tasksIdsToDelete).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        mutableEvents.value = UiEvent.SuccessMessageEvent(
                            application.resources.getQuantityString(
                                SecondaryResourceIds.tasks_delete_success,
                                tasksIdsToDelete.size
                            )
                        )
                    }
                    is Resource.Failure -> {
                        mutableEvents.value = UiEvent.FailureMessageEvent(
                            application.resources.getQuantityString(
                                SecondaryResourceIds.tasks_delete_failure,
                                tasksIdsToDelete.size
                            )
                        )
                    }
                    is Resource.Progress -> {}
                }
            }
            // Runs once the delete flow completes, whether it succeeded or failed, and returns the
            // screen to NormalState.
            loadTasks(editState.week)
        }
    }

    /**
     * Must be called in NormalState, since the cast throws otherwise.
     */
    fun addTask(text: String) {
        viewModelScope.launch {
            val normalState = state.value as TodoListState.NormalState
            useCase.addTask(normalState.week, text).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // The reload shows the new task in the same week that was read before the
                        // call.
                        loadTasks(normalState.week)
                        mutableEvents.value = UiEvent.SuccessMessageEvent(
                            application.getString(ResourceIds.task_add_success)
                        )
                    }
                    is Resource.Failure -> {
                        mutableEvents.value = UiEvent.FailureMessageEvent(
                            application.getString(ResourceIds.task_add_failure)
                        )
                    }
                    is Resource.Progress -> {}
                }
            }
        }
    }

    fun updateTask(task: TodoTask) {
        // In edit mode, ticks only mark tasks for deletion and are not saved.
        if (state.value is TodoListState.NormalState) {
            viewModelScope.launch {
                // Collecting with no handler just runs the update and ignores its result.
                useCase.updateTask(taskId = task.id, checked = task.checked).collect()
            }
        }
    }

    fun loadWeek(week: Int) {
        loadTasks(week)
    }

    fun clearEvent() {
        mutableEvents.value = UiEvent.Idle
    }

    sealed class TodoListState {
        data class NormalState(val week: Int, val tasks: List<TodoTask>) : TodoListState()
        data class EditState(val week: Int, val tasks: List<TodoTask>) : TodoListState()
    }

    sealed class UiEvent {
        object Idle : UiEvent()
        data class SuccessMessageEvent(val message: String) : UiEvent()
        data class FailureMessageEvent(val message: String) : UiEvent()
    }
}
