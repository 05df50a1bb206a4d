/*
 * Sealed root for list-row models keyed by an id; loader and empty-state rows nest here, and other
 * row types extend it from sibling files.
 */
package fr.quanevia.content.presentation.model

import app.resources.ColorResources
import app.resources.DrawableIds
import java.util.UUID

/**
 * BaseItemUIModel
 *
 * Model for list items in the UI
 */
sealed class BaseItemUIModel(open val id: String) {
    /**
     * Defaults to a random UUID, so two loaders built without an id never compare equal.
     */
    data class LoaderItemUIModel(override val id: String = UUID.randomUUID().toString()): BaseItemUIModel(id)

    data class EmptyItemUIModel(
        override val id: String = UUID.randomUUID().toString(),
        val title: String?,
        val subtitle: String?,
        val iconRes: Int? = DrawableIds.emptyIcon,
        val iconTint: Int? = ColorResources.emptyIconTint,
        val buttonTitle: String? = null,
    ): BaseItemUIModel(id)
}
