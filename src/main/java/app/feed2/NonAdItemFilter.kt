/*
 * Returns true for loader, empty and error items and false for every other item type, which marks
 * the entries that hold no feed content.
 */
package app.feed2

import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.content.presentation.model.BaseItemUIModel.EmptyItemUIModel
import fr.quanevia.content.presentation.model.BaseItemUIModel.LoaderItemUIModel
import fr.quanevia.content.presentation.model.ErrorItemUIModel

private object NonAdItemFilter {
    fun isRemovable(item: BaseItemUIModel): Boolean =
        item is LoaderItemUIModel || item is EmptyItemUIModel || item is ErrorItemUIModel
}
