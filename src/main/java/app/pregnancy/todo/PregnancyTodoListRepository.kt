package app.pregnancy.todo

import app.task.TodoTaskDto
import fr.quanevia.tools.pregnancytodolist.data.dao.PregnancyTodoListTask

/**
 * The pregnancy to-do list: tasks seeded from the bundled asset, per week and country, checked or
 * not, plus the tasks the user adds. Written from what PregnancyTodoListRepositoryImpl overrides.
 */
interface PregnancyTodoListRepository {
    suspend fun isTodoListLoaded(): Boolean

    suspend fun setTaskDone(id: String, done: Boolean)

    suspend fun seedTasks()

    suspend fun saveTasks(tasks: List<PregnancyTodoListTask>)

    suspend fun getTasksForWeek(week: Int): List<TodoTaskDto>

    suspend fun addTask(week: Int, text: String)

    /** Removes the tasks of these ids (written for the to-do screen's delete). */
    suspend fun deleteTasks(ids: List<String>)
}
