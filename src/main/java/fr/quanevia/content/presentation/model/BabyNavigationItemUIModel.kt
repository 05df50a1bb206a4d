/*
 * UI data for a navigation row with two optional entries, so a row may hold one entry or none.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem
import java.util.UUID

data class BabyNavigationItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    override val trackableData: TrackableDataEntity,
    val left: NavigationItemUiModel?,
    val right: NavigationItemUiModel?
): BaseItemUIModel(id), TrackableItem {
    data class NavigationItemUiModel(
        val iconRes: Int,
        val title: String,
        val week: Int
    )
}
