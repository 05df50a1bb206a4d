/*
 * Local places screen: once the user has an address, the base init calls initFeed, which starts
 * the feed in the all-places mode with the create-place adapter and shows the filter spinner and
 * the add button. Picking a spinner entry switches the feed mode, and bus events for a new place
 * or a new home location reload the feed. Bus registration lasts from onCreateView to onDestroy.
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
import fr.quanevia.business.feed.ui.FeedLocalPresenter
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.location.LocationActivity
import fr.quanevia.business.pois.create.POICreatedEvent
import fr.quanevia.enums.FeedMode
import fr.quanevia.jobs.user.HomeLocationUpdatedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocalPOIsFragment : LocalFragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The isRegistered check keeps a recreated view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initFeed() {
        fab.visibility = View.VISIBLE

        feed.init(FeedLocalPresenter(feed, FeedMode.LOCAL_POI_ALL),
                activity as BaseActivity?, Card.CardMode.FEED,
                LocalPOIsAdapter(ItemActionHandler((activity as BaseActivity?)!!, feed, "local_pois_list_cell")))

        // Entries come from the local_pois_filters array in order, and their positions map to the
        // modes below.
        val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.local_pois_filters, R.layout.spinner_dropdown)
        spinner.adapter = adapter

        spinnerLayout.visibility = View.VISIBLE

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 shows all places and 1 to 3 pick one category; any higher position
                // falls to food, so a fifth entry at index 4 selects LOCAL_POI_FOOD.
                when (position) {
                    0 -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POI_ALL)
                    }
                    1 -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POI_ACTIVITIES)
                    }
                    2 -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POI_SHOP)
                    }
                    3 -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POI_MEDICAL)
                    }
                    else -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POI_FOOD)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun poiCreated(event: POICreatedEvent) {
        // A created place triggers the same feed.retry reload used after a home change.
        feed.retry()
    }

    /**
     * A new home location sets up the feed if there was no address before, then reloads places
     * around it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homePlaced(event: HomeLocationUpdatedEvent) {
        init()
        feed.retry()
    }

    @OnClick(R.id.fab)
    fun fab() {
        // This opens the location screen in create-place mode with a source tag, and the cast
        // fails if no activity is attached.
        LocationActivity.startCreatePOI(activity as BaseActivity, "local_pois_list_fab")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
