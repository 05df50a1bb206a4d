/*
 * Shows the clubs feed for one topic as a pager tab, and builds the feed only when the tab is both
 * visible and has its view. onCreateView and setUserVisibleHint can arrive in either order, so
 * both call initView. The two flags decide when initView goes ahead.
 */
package fr.quanevia.business.topics.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.impressions.ImpressionsReader
import fr.quanevia.business.feed.ui.FeedTopicClubsPresenter
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.models.Topic

import org.parceler.Parcels

class TopicClubsFragment : AbstractFragment<BaseActivity>() {
    /**
     * Set once the view is bound and topic is read, so initView never touches feedView before it
     * exists.
     */
    private var initialized = false
    private var visible = false
    @BindView(R.id.list) lateinit var feedView: FeedView
    lateinit var topic : Topic
    private var impressionsReader: ImpressionsReader? = null
    lateinit var unbinder: Unbinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        unbinder = ButterKnife.bind(this, view)
        initialized = true

        topic = Parcels.unwrap(arguments!!.getParcelable("topic"))

        initView()
        return view
    }

    /**
     * Each time the tab becomes visible with its view ready, a new presenter and impressions
     * reader are created. The visibility change is passed to the current reader.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visible = isVisibleToUser
        initView()
        impressionsReader?.setUserVisibility(isVisibleToUser)
    }

    override fun onDestroy() {
        unbinder.unbind()
        super.onDestroy()
    }

    private fun initView() {
        if (visible && initialized) {
            // The topic's uuid must be non-null here.
            feedView.init(FeedTopicClubsPresenter(feedView, topic.uuid!!), activity as BaseActivity?, Card.CardMode.FEED)
            impressionsReader = ImpressionsReader(feedView, this, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
