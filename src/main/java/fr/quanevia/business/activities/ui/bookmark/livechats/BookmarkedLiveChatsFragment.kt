/*
 * Shows the bookmarked live-chat feed in a fragment. onCreateView inflates the layout and binds
 * the feed view. onStart then wraps that view in a new presenter and initialises the feed with it,
 * the host activity and BOOKMARK card mode.
 */
package fr.quanevia.business.activities.ui.bookmark.livechats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.cards.Card

class BookmarkedLiveChatsFragment : Fragment() {
    @BindView(R.id.feed) lateinit var feed: BookmarkedLiveChatsFeedView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bookmark_livechats, container, false)
        // Fills the @BindView feed field, which onStart needs before it can use feed.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onStart() {
        super.onStart()

        // Init presenter
        val presenter = BookmarkedLiveChatsFeedPresenter(feed)
        // The host activity must be a BaseActivity, or this cast throws.
        val activity = activity as BaseActivity
        // Runs on every onStart, so each time the fragment starts again a new presenter is created
        // and the feed is initialised again.
        feed.init(presenter, activity, Card.CardMode.BOOKMARK)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
