/*
 * Sets up the shared feed model to request the current session user's answers (FeedMode.ANSWERS).
 * It adds no create-post entry and no header. When the result is empty, it shows a "no activities"
 * placeholder instead.
 */
package fr.quanevia.business.activities.ui.answers

import fr.quanevia.R
import fr.quanevia.business.feed.ui.FeedModel
import fr.quanevia.business.feed.ui.GetFeedProfileItemsRequest
import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.NoActivitiesItem
import fr.quanevia.utils.SessionUtils

class CommentsFeedModel(presenter: CommentsFeedPresenter) : FeedModel(presenter) {

    init {
        request = GetFeedProfileItemsRequest(SessionUtils.getUid(), FeedMode.ANSWERS)

    }

    override fun doSetPlaceholder(items: ArrayList<Item>): Item? {
        // The placeholder is returned only for an empty list; a list with any item gets null.
        if(items.isEmpty()) return NoActivitiesItem(R.string.activities_empty_comments)
        return null
    }

    override fun doAddCreatePost(): Boolean {
        return false
    }

    override fun doAddHeader(): Boolean {
        return false
    }

    override fun trackingSource(): String {
        return "bookmark"
    }
}
