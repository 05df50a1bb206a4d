/*
 * Groups topic uuid-and-name pairs under a title given as a string resource.
 */
package fr.quanevia.content.presentation.model

import androidx.annotation.StringRes
import java.util.UUID

data class TopicsItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    @StringRes val titleRes: Int,
    val topics: List<TopicUIModel>
) : BaseItemUIModel(id) {

    data class TopicUIModel(
        val uuid: String,
        val name: String
    )
}
