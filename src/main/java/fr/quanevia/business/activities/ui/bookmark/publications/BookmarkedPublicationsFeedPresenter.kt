/*
 * Feed presenter for bookmarked publications that only supplies BookmarkedPublicationsFeedModel as
 * its model, passing itself as the model's callback target.
 */
package fr.quanevia.business.activities.ui.bookmark.publications

import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.business.feed.ui.FeedPresenter

class BookmarkedPublicationsFeedPresenter(view: FeedMvp.View) : FeedPresenter(view) {
    override fun initModel(): FeedMvp.Model {
        return BookmarkedPublicationsFeedModel(this)
    }
}
