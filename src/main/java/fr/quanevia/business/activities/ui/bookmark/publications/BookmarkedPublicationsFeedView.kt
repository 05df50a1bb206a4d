/*
 * Feed view for bookmarked publications, inflatable from XML through its three constructors. It
 * builds an adapter with the default item action handler from FeedView, uses the card mode passed
 * in, and disables animation.
 */
package fr.quanevia.business.activities.ui.bookmark.publications

import android.content.Context
import android.util.AttributeSet

import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.ItemsAdapter
import fr.quanevia.business.feed.ui.cards.Card

class BookmarkedPublicationsFeedView : FeedView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getAdapter(activity: BaseActivity?, mode: Card.CardMode?): ItemsAdapter {
        val adapter = ItemsAdapter(getDefaultItemActionHandler(activity))
        // The mode is passed straight through, and the fragment always gives BOOKMARK.
        adapter.setCardMode(mode)

        return adapter
    }

    override fun doAnimate(): Boolean {
        return false
    }

}
