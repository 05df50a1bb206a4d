package fr.quanevia.tools.pregnancytodolist.domain

import app.task.TodoTaskDto

/**
 * A task as the to-do screen (PregnancyTodoListViewModel) shows it: its id, text and whether it
 * is checked.
 */
data class TodoTask(
    val id: String,
    val text: String,
    val checked: Boolean,
)

/** Maps a stored task to the screen's form. */
object TodoTaskMapper {
    fun map(task: TodoTaskDto): TodoTask = TodoTask(id = task.id, text = task.text, checked = task.isChecked)
}
