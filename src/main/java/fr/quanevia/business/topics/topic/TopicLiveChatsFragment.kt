/*
 * Shows a topic's live chats in a FeedView as one page of a topic screen, and sets the feed up
 * only once the view exists and the page is visible. onCreateView binds the view and reads the
 * Topic from the "topic" argument, while setUserVisibleHint records visibility; both then call
 * initView, which builds the presenter and impressions reader only when both conditions hold. Once
 * created, the impressions reader is told of each later visibility change.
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
import fr.quanevia.business.feed.ui.FeedTopicLiveChatsPresenter
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.models.Topic

import org.parceler.Parcels

class TopicLiveChatsFragment : AbstractFragment<BaseActivity>() {

    lateinit var unbinder: Unbinder
    @BindView(R.id.list) lateinit var feedView: FeedView
    private var visible: Boolean = false
    /**
     * Set in onCreateView and never cleared, so after the first view is built only visible decides
     * whether initView does anything.
     */
    private var initialized = false
    private var impressionsReader: ImpressionsReader? = null
    lateinit var topic: Topic

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        unbinder = ButterKnife.bind(this, view)
        initialized = true
        // Unwrapped before initView because the presenter needs topic.uuid; a missing arguments
        // bundle throws here through the non-null assertion.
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
        // Every call where both flags hold sets the feed up again in BOOKMARK card mode and
        // replaces the previous impressions reader with a new one.
        if (visible && initialized) {
            feedView.init(FeedTopicLiveChatsPresenter(feedView, topic.uuid!!), activity as BaseActivity?, Card.CardMode.BOOKMARK)
            impressionsReader = ImpressionsReader(feedView, this, true);
        }
    }

}
