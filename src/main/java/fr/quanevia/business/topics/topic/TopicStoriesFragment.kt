/*
 * Shows a topic's stories in a FeedView as one page of a topic screen, using FEED card mode.
 * onCreateView binds the view and reads the Topic from the "topic" argument, and
 * setUserVisibleHint records visibility. Each then calls initView, which sets up the presenter and
 * a new impressions reader only when the view exists and the page is visible. Later visibility
 * changes are passed on to that reader.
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
import fr.quanevia.business.feed.ui.FeedTopicStoriesPresenter
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.models.Topic

import org.parceler.Parcels

class TopicStoriesFragment : AbstractFragment<BaseActivity>() {

    lateinit var unbinder: Unbinder
    @BindView(R.id.list) lateinit var feedView: FeedView
    private var visible: Boolean = false
    private var initialized = false
    private var impressionsReader: ImpressionsReader? = null
    lateinit var topic: Topic

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        unbinder = ButterKnife.bind(this, view)
        initialized = true
        // Assigned before initView, whose presenter needs topic.uuid; a missing arguments bundle
        // fails here on the non-null assertion.
        topic = Parcels.unwrap<Topic>(this.arguments!!.getParcelable("topic"))
        initView()
        return view
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        this.visible = visible
        initView()

        impressionsReader?.setUserVisibility(visible)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        unbinder.unbind()
        super.onDestroy()
    }

    private fun initView() {
        // Both flags hold on every later visible hint, so showing the page again sets the feed up
        // again and replaces the impressions reader.
        if (visible && initialized) {
            feedView.init(FeedTopicStoriesPresenter(feedView, topic.uuid!!), activity as BaseActivity?, Card.CardMode.FEED)
            impressionsReader = ImpressionsReader(feedView, this, true);
        }
    }

}
