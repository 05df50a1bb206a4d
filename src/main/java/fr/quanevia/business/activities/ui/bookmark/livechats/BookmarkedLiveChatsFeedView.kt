/*
 * Feed view for bookmarked live chats that keeps the three standard View constructors so it can be
 * inflated from layout XML. It builds the adapter around BookmarkLiveChatsActionHandler, which
 * handles unfollow, and turns off animation.
 */
package fr.quanevia.business.activities.ui.bookmark.livechats

import android.content.Context
import android.util.AttributeSet

import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.ItemsAdapter
import fr.quanevia.business.feed.ui.cards.Card

class BookmarkedLiveChatsFeedView : FeedView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getAdapter(activity: BaseActivity?, mode: Card.CardMode?): ItemsAdapter {
        // The view itself is passed as the handler's events listener.
        val adapter = ItemsAdapter(BookmarkLiveChatsActionHandler(activity!!, this))
        // Always BOOKMARK; the mode argument is ignored here.
        adapter.setCardMode(Card.CardMode.BOOKMARK)

        return adapter
    }

    override fun doAnimate(): Boolean {
        return false
    }

}
