/*
 * Describes a trackable search entry in a section group, holding its hint text and a search type
 * string.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class SectionGroupSearchItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val hint: String,
    val searchType: String
): BaseItemUIModel(id), TrackableItem
