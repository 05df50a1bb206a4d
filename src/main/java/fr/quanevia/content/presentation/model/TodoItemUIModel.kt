package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem
import java.util.UUID

data class TodoItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    override val trackableData: TrackableDataEntity,
    val title: String,
    val tasks: List<TaskUIModel>
) : BaseItemUIModel(id), TrackableItem {

    /**
     * Because isChecked is a var, a task's state can change in place, and that changes its
     * equality and hash, and those of the item holding it.
     */
    data class TaskUIModel(val id: String, val text: String, var isChecked: Boolean)
}
