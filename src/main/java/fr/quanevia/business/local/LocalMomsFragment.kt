package fr.quanevia.business.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedLocalPresenter
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.enums.FeedMode
import fr.quanevia.jobs.user.HomeLocationUpdatedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Local moms tab; reloads the feed when the home location is set.
 */
class LocalMomsFragment : LocalFragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here but unregistered in onDestroy, so a view recreated without destroying
        // the fragment keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread because it touches the feed view. init first: with no address
     * before, this sets up the feed and hides the placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homePlaced(event: HomeLocationUpdatedEvent) {
        init()
        feed.retry()
    }

    override fun initFeed() {
        feed.init(FeedLocalPresenter(feed, FeedMode.LOCAL_MOMS), activity as BaseActivity?, Card.CardMode.FEED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
