/*
 * Feed presenter whose only override supplies CommentsFeedModel, so the inherited FeedPresenter
 * logic works on the user's answers.
 */
package fr.quanevia.business.activities.ui.answers

import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.business.feed.ui.FeedPresenter

class CommentsFeedPresenter(view: FeedMvp.View) : FeedPresenter(view) {

    override fun initModel(): FeedMvp.Model {
        return CommentsFeedModel(this)
    }
}
