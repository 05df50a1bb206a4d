/*
 * Feed presenter whose only change is building an AnswersFeedModel bound to itself as the model.
 */
package fr.quanevia.business.activities.ui.publications

import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.business.feed.ui.FeedPresenter

class AnswersFeedPresenter(view: FeedMvp.View) : FeedPresenter(view) {
    override fun initModel(): FeedMvp.Model {
        return AnswersFeedModel(this)
    }
}
