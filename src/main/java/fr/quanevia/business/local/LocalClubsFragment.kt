/*
 * Local clubs tab. It builds a clubs feed with a create-club button and refreshes the feed when a
 * club is created or the home location changes. Both events arrive through EventBus on the main
 * thread.
 */
package fr.quanevia.business.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.OnClick

import fr.quanevia.R

import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedLocalPresenter
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.location.LocationActivity
import fr.quanevia.business.network.events.ClubCreatedEvent
import fr.quanevia.enums.FeedMode
import fr.quanevia.jobs.user.HomeLocationUpdatedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocalClubsFragment : LocalFragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration happens on each view creation but is undone only in onDestroy. Recreating
        // the view without destroying the fragment keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Shows the FAB and wires the feed to a clubs-mode presenter and LocalClubsAdapter, whose
     * clicks are tagged "local_groups_list_cell". The !! throws unless the fragment is attached to
     * a BaseActivity.
     */
    override fun initFeed() {
        fab.visibility = View.VISIBLE
        feed.init(FeedLocalPresenter(feed, FeedMode.LOCAL_CLUBS), getActivity() as BaseActivity?, Card.CardMode.FEED, LocalClubsAdapter(ItemActionHandler((getActivity() as BaseActivity?)!!,
                feed, "local_groups_list_cell")))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clubCreated(event: ClubCreatedEvent) {
        // Calls retry() so the feed asks again and picks up the new club.
        feed.retry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homePlaced(event: HomeLocationUpdatedEvent) {
        // Runs init() again before retry(), since the home location the feed relies on has
        // changed.
        init()
        feed.retry()
    }

    @OnClick(R.id.fab)
    fun fab() {
        // Throws TypeCastException when no activity is attached; "local_groups_list_fab" is passed
        // as the source tag.
        LocationActivity.startCreateClub(activity as BaseActivity?
                ?: throw TypeCastException("null cannot be cast to non-null type fr.quanevia.activities.BaseActivity"), "local_groups_list_fab")
    }
}
