/*
 * Holds one week's pregnancy to-do task for a country and can turn it into the shared task DTO.
 */
package fr.quanevia.tools.pregnancytodolist.data.dao

import androidx.annotation.Keep
import app.task.TodoTaskDto

@Keep
data class PregnancyTodoListTask(

    var id: String,

    var week: Int,

    var text: String,

    var countryCode: String?,

    var isChecked: Boolean,
) {

    /**
     * Keeps only id, text and checked state, so week and countryCode are dropped from the DTO.
     */
    fun mapToEntity() = TodoTaskDto(id, text, isChecked)
}
