/*
 * Returns true only for empty and error items; unlike the removable check, a loader item yields
 * false here.
 */
package app.feed2

import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.content.presentation.model.BaseItemUIModel.EmptyItemUIModel
import fr.quanevia.content.presentation.model.ErrorItemUIModel

private object PlaceholderFilter {
    fun isPlaceholder(item: BaseItemUIModel): Boolean =
        item is EmptyItemUIModel || item is ErrorItemUIModel
}
