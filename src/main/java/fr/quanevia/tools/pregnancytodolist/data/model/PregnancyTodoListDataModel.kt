/*
 * Gson models for one country's pregnancy to-do list, nested as country, then weeks, then tasks.
 * Each SerializedName maps a snake_case or plain JSON key onto its property.
 */
package fr.quanevia.tools.pregnancytodolist.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PregnancyTodoListDataModel(
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("weeks")
    val weeks: List<PregnancyTodoListWeekDataModel>
) {
    /**
     * One week of the list, with its own uuid apart from the week number.
     */
    @Keep
    data class PregnancyTodoListWeekDataModel(
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("week")
        val week: Int,
        @SerializedName("tasks")
        val tasks: List<TaskDataModel>
    ) {

        /**
         * A task has only a uuid and text, so any checked state lives elsewhere.
         */
        @Keep
        data class TaskDataModel(
            @SerializedName("uuid")
            val uuid: String,
            @SerializedName("text")
            val text: String
        )
    }
}
