/*
 * Sets up the shared feed model to load the signed-in user's profile items in questions mode. It
 * adds no header and no create-post entry, and supplies an empty-state item only when the loaded
 * list is empty.
 */
package fr.quanevia.business.activities.ui.publications

import fr.quanevia.R
import fr.quanevia.business.feed.ui.FeedModel
import fr.quanevia.business.feed.ui.GetFeedProfileItemsRequest
import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.NoActivitiesItem
import fr.quanevia.utils.SessionUtils

class AnswersFeedModel(presenter: AnswersFeedPresenter) : FeedModel(presenter) {

    init {
        // The request is built when the model is constructed, so it uses whatever uid the session
        // holds at that moment.
        request = GetFeedProfileItemsRequest(SessionUtils.getUid(), FeedMode.QUESTIONS)
    }

    override fun doAddHeader(): Boolean {
        return false
    }

    override fun doAddCreatePost(): Boolean {
        return false
    }

    override fun doSetPlaceholder(items: ArrayList<Item>): Item? {
        // A non-empty list returns null, so no placeholder is added.
        return if (items.isEmpty()) NoActivitiesItem(R.string.activities_empty_publications) else null
    }

    override fun trackingSource(): String {
        return "bookmark"
    }
}
