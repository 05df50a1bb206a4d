/*
 * Feed presenter for bookmarked live chats whose only customisation is creating a
 * BookmarkedLiveChatsFeedModel that reports back to this presenter.
 */
package fr.quanevia.business.activities.ui.bookmark.livechats

import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.business.feed.ui.FeedPresenter

class BookmarkedLiveChatsFeedPresenter(view: FeedMvp.View) : FeedPresenter(view) {
    override fun initModel(): FeedMvp.Model {
        return BookmarkedLiveChatsFeedModel(this)
    }
}
