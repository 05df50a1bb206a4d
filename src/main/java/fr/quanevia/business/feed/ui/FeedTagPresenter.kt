/*
 * Feed presenter that builds a FeedTagModel for its tag.
 */
package fr.quanevia.business.feed.ui

class FeedTagPresenter(
        feedView: FeedView,
        private val tag: String
) : FeedPresenter(feedView) {
    override fun initModel(): FeedMvp.Model {
        return FeedTagModel(this, tag)
    }
}
