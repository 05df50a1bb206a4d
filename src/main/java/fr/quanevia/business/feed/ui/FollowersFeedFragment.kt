/*
 * Shows the following feed in a fragment: onCreateView inflates and binds the layout, then
 * onViewCreated wires FeedView to a FollowingsFeedPresenter and an ImpressionsReader before
 * joining the default EventBus. Deleted or updated item events and back-to-top navigation are all
 * forwarded to that FeedView, and onDestroyView releases the binding and the bus subscription
 * together.
 */
package fr.quanevia.business.feed.ui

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
import fr.quanevia.business.feed.events.ItemDeletedEvent
import fr.quanevia.business.feed.events.ItemUpdatedEvent
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.fragments.AbstractFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowersFeedFragment : AbstractFragment<BaseActivity>(), HomeFragment.HomeNavigationListener {

    companion object {

        fun newInstance() : FollowersFeedFragment {
            return FollowersFeedFragment()
        }
    }

    @BindView(R.id.feed_view)
    lateinit var feedView: FeedView

    /**
     * Null until initView runs, so visibility hints that arrive before the view exists are dropped
     * by the safe call.
     */
    private var impressionsReader: ImpressionsReader? = null

    lateinit var unbinder: Unbinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_followers_feed, container, false)

        unbinder = ButterKnife.bind(this, view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Runs before register so no item event can reach feedView before it is initialised.
        initView()

        // Pairs with unregister in onDestroyView; EventBus rejects registering the same subscriber
        // twice, so the two must stay balanced when the view is recreated.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        unbinder.unbind()

        EventBus.getDefault().unregister(this)

        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        impressionsReader?.setUserVisibility(isVisibleToUser)
    }

    private fun initView() {
        feedView.trackScrollEnable(true)
        // The cast throws if the host is not a BaseActivity; "following" matches trackingSource in
        // FollowingsFeedModel.
        feedView.init(FollowingsFeedPresenter(feedView), activity as BaseActivity, Card.CardMode.FEED, "following")

        impressionsReader = ImpressionsReader(feedView, this, true)
    }

    /**
     * MAIN delivery keeps FeedView changes on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delete(event: ItemDeletedEvent) {
        feedView.deleteItem(event.item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: ItemUpdatedEvent) {
        feedView.onItemUpdated(event.item)
    }

    override fun backToTop() {
        feedView.up()
    }


}
