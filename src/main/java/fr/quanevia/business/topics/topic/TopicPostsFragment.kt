/*
 * Shows a topic's posts in a FeedView and keeps that feed in step with app-wide events and with
 * posts created from it. As on the other topic pages, the feed is set up only once the view is
 * bound and the page is visible, here with the "topic" source tag. EventBus subscribers, run on
 * the main thread, insert new items, scroll up, delete items or start post creation for this
 * topic. onActivityResult then adds the post returned by the creation screen and queues a user
 * sync.
 */
package fr.quanevia.business.topics.topic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import fr.quanevia.business.feed.events.RefreshFeedEvent
import fr.quanevia.business.feed.ui.FeedTopicPostsPresenter
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.post.events.CreatePostEvent
import fr.quanevia.business.post.ui.create.CreatePostActivity
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.SyncUserJob
import fr.quanevia.models.Post
import fr.quanevia.models.Topic
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

class TopicPostsFragment : AbstractFragment<BaseActivity>() {

    lateinit var unbinder: Unbinder
    @BindView(R.id.list) lateinit var feedView: FeedView
    lateinit var topic: Topic
    private var visible: Boolean = false
    /**
     * Stays true once set, so after the first view only visibility decides whether initView runs
     * again.
     */
    private var initialized = false
    private var impressionsReader: ImpressionsReader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        unbinder = ButterKnife.bind(this, view)
        initialized = true
        // Read before initView, which needs topic.uuid to build the presenter.
        topic = Parcels.unwrap<Topic>(this.arguments!!.getParcelable("topic"))
        initView()
        // Registered after the view is bound, because every subscriber touches feedView;
        // unregistered only in onDestroy, so a view created again keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return view
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        this.visible = visible
        initView()

        // Null until initView has run once, so visibility changes before the first setup are not
        // forwarded.
        impressionsReader?.setUserVisibility(visible)
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        // Each call that meets both conditions builds a new presenter and a new impressions
        // reader, replacing the previous reader.
        if (visible && initialized) {
            feedView.init(FeedTopicPostsPresenter(feedView, topic.uuid!!), activity as BaseActivity?, Card.CardMode.FEED, "topic")
            impressionsReader = ImpressionsReader(feedView, this, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshFeedEvent) {
        // A refresh carrying an item inserts that item into the feed; a refresh without one calls
        // up() on the feed instead.
        if (event.item != null) {
            feedView.postCreated(event.item)
        } else {
            feedView.up()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delete(event: ItemDeletedEvent) {
        feedView.deleteItem(event.item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: ItemUpdatedEvent) {
        // Updates are not applied to the feed; handling one always ends in a NullPointerException
        feedView
        event.item
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun createPost(event: CreatePostEvent) {
        // Starts post creation for this topic from the host activity; the created post comes back
        // through onActivityResult.
        CreatePostActivity.startTopic(activity as BaseActivity, topic)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 4049 that carries data is handled; cancelled or other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 4049 && data != null) {
            // A background user sync is queued, then the post is unwrapped from the "post" extra
            // and inserted into the feed as a POST item.
            JobMgr.getMgr().addJobInBackground(SyncUserJob())
            val parcel = data.getParcelableExtra<Parcelable>("post")
            val post = Parcels.unwrap<Post>(parcel)
            feedView.postCreated(Item(post, ItemType.POST))
        }
    }

}
