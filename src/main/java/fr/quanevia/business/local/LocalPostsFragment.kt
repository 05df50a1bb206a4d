/*
 * Local posts screen whose feed radius is kept in AppPreferences as 0 to 3: initFeed starts the
 * feed in the stored radius mode, fills the spinner and then selects the stored position. Choosing
 * a spinner entry changes the mode and saves the new radius, so the choice carries over to the
 * next time the screen is created. Bus events open post creation, hand new local posts to the feed
 * and reload it after a home change, and registration lasts from onCreateView to onDestroy.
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
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.post.events.CreatePostEvent
import fr.quanevia.business.post.events.PostCreatedEvent
import fr.quanevia.business.post.ui.create.CreatePostActivity
import fr.quanevia.enums.FeedMode
import fr.quanevia.jobs.user.HomeLocationUpdatedEvent
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.utils.AppPreferences

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocalPostsFragment : LocalFragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initFeed() {
        fab.visibility = View.VISIBLE

        // Any stored value other than 0, 1 or 2 uses the other-cities mode, so both 3 and an
        // out-of-range 7 go to LOCAL_POSTS_OTHER_CITIES.
        when (AppPreferences.getLocalPostRadius()) {
            0 -> feed.init(FeedLocalPresenter(feed, FeedMode.LOCAL_POSTS_NEIGHBORHOOD), activity as BaseActivity?, Card.CardMode.FEED, "local")
            1 -> feed.init(FeedLocalPresenter(feed, FeedMode.LOCAL_POSTS_CITY), activity as BaseActivity?, Card.CardMode.FEED, "local")
            2 -> feed.init(FeedLocalPresenter(feed, FeedMode.LOCAL_POSTS_AROUND_CITY), activity as BaseActivity?, Card.CardMode.FEED, "local")
            else -> feed.init(FeedLocalPresenter(feed, FeedMode.LOCAL_POSTS_OTHER_CITIES), activity as BaseActivity?, Card.CardMode.FEED, "local")
        }
        val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.local_posts_filters, R.layout.spinner_dropdown)
        spinner.adapter = adapter

        spinnerLayout.visibility = View.VISIBLE

        // The listener is set before setSelection at the end, so the restored selection goes
        // through this same mapping.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    0 -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POSTS_NEIGHBORHOOD)
                        AppPreferences.setLocalPostRadius(0)
                    }
                    1 -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POSTS_CITY)
                        AppPreferences.setLocalPostRadius(1)
                    }
                    2 -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POSTS_AROUND_CITY)
                        AppPreferences.setLocalPostRadius(2)
                    }
                    else -> {
                        feed.changeFeedMode(FeedMode.LOCAL_POSTS_OTHER_CITIES)
                        AppPreferences.setLocalPostRadius(3)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The stored radius doubles as the spinner position, so the order of local_posts_filters
        // must match radius values 0 to 3.
        spinner.setSelection(AppPreferences.getLocalPostRadius())
    }

    /**
     * CreatePostEvent only opens the local post composer. It shares the name onPostCreated with
     * the handler below, and EventBus tells the two apart by parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostCreated(event: CreatePostEvent) {
        CreatePostActivity.startLocal(activity as BaseActivity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostCreated(event: PostCreatedEvent) {
        // Only posts flagged local are wrapped as LOCAL items and given to the feed; other posts
        // are ignored.
        if (event.post.isLocal) feed.postCreated(Item(event.post, ItemType.LOCAL))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homePlaced(event: HomeLocationUpdatedEvent) {
        // As on the other local screens, init sets up the feed if an address now exists and the
        // feed is not yet set up, and then retry reloads it.
        init()
        feed.retry()
    }

    @OnClick(R.id.fab)
    fun fab() {
        CreatePostActivity.startLocal(activity as BaseActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
