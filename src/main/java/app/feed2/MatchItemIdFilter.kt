/*
 * Reports whether a feed item's id equals the id fixed at construction.
 */
package app.feed2

import fr.quanevia.content.presentation.model.BaseItemUIModel

private class MatchItemIdFilter(private val id: String) {
    fun matchesId(item: BaseItemUIModel): Boolean = item.id == id
}
