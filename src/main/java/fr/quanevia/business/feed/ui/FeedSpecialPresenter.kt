/*
 * Feed presenter whose model is a FeedSpecialModel built from this presenter and the stored
 * discoveryType.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.ItemType

class FeedSpecialPresenter(
        feedView: FeedView,
        private val discoveryType: ItemType
) : FeedPresenter(feedView) {
    override fun initModel(): FeedMvp.Model {
        return FeedSpecialModel(this, discoveryType)
    }
}
