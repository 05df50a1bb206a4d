/*
 * Answers tab. onCreateView inflates the layout and binds the CommentsFeedView. The feed is wired
 * up in onStart, after the view exists.
 */
package fr.quanevia.business.activities.ui.answers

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

class CommentsFragment : Fragment() {

    @BindView(R.id.feed)
    lateinit var feed: CommentsFeedView

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_activities_comments, group, false)
        ButterKnife.bind(this, view)

        return view
    }

    override fun onStart() {
        super.onStart()
        // A new presenter is built and the feed re-initialised on every onStart, so returning to
        // the tab restarts the feed. The cast requires the host to be a BaseActivity, otherwise it
        // throws ClassCastException.
        val presenter = CommentsFeedPresenter(feed)
        feed.init(presenter, activity as BaseActivity, Card.CardMode.PROFILE_DETAILS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
