package fr.quanevia.tools.pregnancytodolist.domain

import app.pregnancy.todo.PregnancyTodoListRepository
import app.session.UserSession
import app.task.TodoTaskDto
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The pregnancy to-do list's actions, used by PregnancyTodoListViewModel and the feed's to-do
 * card: each one runs on the IO dispatcher and
 * emits Progress, then Success or Failure. The tasks are seeded from the bundled asset the first
 * time they are read.
 */
class PregnancyTodoListUseCase(
    private val repository: PregnancyTodoListRepository,
    private val userSession: UserSession,
) {

    /**
     * The week the list opens on: the unborn relative's current pregnancy week (CURRENT_WEEKS
     * stage), 1 without one.
     */
    fun getPages(): Int {
        val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_WEEKS
        val stage = userSession.getMaternityStages()?.find {
            it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period
        }
        return (stage?.value as? Number)?.toInt() ?: 1
    }

    fun getTasks(week: Int): Flow<Resource<List<TodoTaskDto>>> = resource {
        if (!repository.isTodoListLoaded()) repository.seedTasks()
        repository.getTasksForWeek(week)
    }

    fun addTask(week: Int, text: String): Flow<Resource<Unit>> = resource { repository.addTask(week, text) }

    fun updateTask(taskId: String, checked: Boolean): Flow<Resource<Unit>> =
        resource { repository.setTaskDone(taskId, checked) }

    fun deleteTasks(ids: List<String>): Flow<Resource<Unit>> = resource { repository.deleteTasks(ids) }

    private fun <T> resource(block: suspend () -> T): Flow<Resource<T>> = flow {
        emit(Resource.Progress())
        val result = runCatching { block() }
        emit(result.fold({ Resource.Success(it) }, { Resource.Failure(it) }))
    }.flowOn(Dispatchers.IO)
}
