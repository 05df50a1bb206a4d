/*
 * Fragment that inflates the publications layout and binds the feed view with ButterKnife. On each
 * start it gives the feed a new AnswersFeedPresenter, the host activity and the profile-details
 * card mode.
 */
package fr.quanevia.business.activities.ui.publications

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

class PublicationsFragment : Fragment() {

    @BindView(R.id.feed) lateinit var feed: PublicationsFeedView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_activities_publications, container, false)
        // Binding must happen before onStart reads the lateinit feed field; reading it unbound
        // throws.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to the fragment builds a new presenter each
        // time. The cast throws if the host is not a BaseActivity.
        feed.init(AnswersFeedPresenter(feed), activity as BaseActivity, Card.CardMode.PROFILE_DETAILS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
