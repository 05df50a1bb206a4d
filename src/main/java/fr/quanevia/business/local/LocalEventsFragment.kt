/*
 * Local events tab. It builds an events feed with a create-event button and a spinner that filters
 * between soon, nearby and all events. It refreshes the feed when an event is created or the home
 * location changes, with both events handled on the main thread through EventBus. The subscription
 * lasts from the first view creation until onDestroy.
 */
package fr.quanevia.business.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.events.events.EventCreatedEvent
import fr.quanevia.business.feed.ui.FeedLocalPresenter
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.location.LocationActivity
import fr.quanevia.enums.FeedMode
import fr.quanevia.jobs.user.HomeLocationUpdatedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocalEventsFragment : LocalFragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The check avoids a second register call when the view is recreated, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregistering happens here rather than in onDestroyView, so events still reach the
        // fragment while its view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initFeed() {
        fab.visibility = View.VISIBLE
        // The presenter starts in LOCAL_EVENTS_ALL, the same mode that spinner index 2 maps to
        // below.
        feed.init(FeedLocalPresenter(feed, FeedMode.LOCAL_EVENTS_ALL), getActivity() as BaseActivity?, Card.CardMode.FEED, LocalEventsAdapter(ItemActionHandler((getActivity() as BaseActivity?)!!,
                feed, "local_events_list_cell")))

        // The order of the entries in local_events_filters must match the positions handled in
        // onItemSelected.
        val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.local_events_filters, R.layout.spinner_dropdown)
        spinner.adapter = adapter
        spinnerLayout.visibility = View.VISIBLE
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 selects soon, 1 selects nearby, and any other position selects all
                // events.
                when (position) {
                    0 -> feed.changeFeedMode(FeedMode.LOCAL_EVENTS_SOON)
                    1 -> feed.changeFeedMode(FeedMode.LOCAL_EVENTS_NEARBY)
                    else -> feed.changeFeedMode(FeedMode.LOCAL_EVENTS_ALL)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Index 2 falls to the else branch, so the initial filter matches the presenter's starting
        // mode.
        spinner.setSelection(2)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCreated(event: EventCreatedEvent) {
        feed.retry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homePlaced(event: HomeLocationUpdatedEvent) {
        // Runs init() before retry() because the home location has changed.
        init()
        feed.retry()
    }

    @OnClick(R.id.fab)
    fun fab() {
        // Throws TypeCastException when no activity is attached; "local_events_list_fab" is passed
        // as the source tag.
        LocationActivity.startCreateEvent(activity as BaseActivity?
                ?: throw TypeCastException("null cannot be cast to non-null type fr.quanevia.activities.BaseActivity"), "local_events_list_fab")
    }
}
