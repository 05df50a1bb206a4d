/*
 * Its request and dropdown filter both carry the same user and FeedMode, so another mode needs a
 * new model; there is no header or create-post entry.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.DropdownFilterItem
import fr.quanevia.models.items.Item

class FeedProfileModel(presenter: FeedProfilePresenter, private val userId: String, private val mode: FeedMode): FeedModel(presenter) {

    init {
        request = GetFeedProfileItemsRequest(userId, mode)
    }

    override fun trackingSource() = "profile"
    override fun doAddHeader() = false
    override fun doAddCreatePost() = false
    override fun doAddDropdownFilter(): Item?
        = DropdownFilterItem(mode, userId)
}
