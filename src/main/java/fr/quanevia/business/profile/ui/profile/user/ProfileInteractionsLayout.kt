/*
 * Shows a profile section for a user's interactions as either a private notice, an empty
 * placeholder or a horizontal list holding one fetched item. Construction inflates the layout and
 * binds its views, and the one-time init call builds the items adapter and picks the state from
 * the count and privacy flags. When the count is positive, sync fetches the user's items in
 * interactions mode and shows the first one, or reveals the retry layout on error. The adapter,
 * userId and listener are lateinit, so init must run before sync, setPost or any click handler.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.GetFeedProfileItemsRequest
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.business.feed.ui.ItemsAdapter
import fr.quanevia.business.feed.ui.cards.feed.PostCard
import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.Items

import io.reactivex.functions.Consumer

class ProfileInteractionsLayout : RelativeLayout {

    @BindView(R.id.placeholder)
    lateinit var placeholder: LinearLayout
    @BindView(R.id.countView)
    lateinit var countView: TextView
    @BindView(R.id.postHolder)
    lateinit var postHolder: RecyclerView
    @BindView(R.id.more)
    lateinit var more: TextView
    @BindView(R.id.retryLayout)
    lateinit var retryLayout: LinearLayout
    @BindView(R.id.privateView)
    lateinit var privateView: LinearLayout

    private lateinit var adapter: ItemsAdapter
    lateinit var post: PostCard

    private lateinit var userId: String

    lateinit var listener: ProfileInteractionsListener

    var request: GetFeedProfileItemsRequest? = null
    /**
     * Guards init so that a second call does not rebuild the adapter or restart the fetch.
     */
    private var initialized = false

    constructor(context: Context) : super(context) {
        this.initUI()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initUI()
    }

    private fun initUI() {
        ButterKnife.bind(this, View.inflate(context, R.layout.view_profile_interactions, this))
    }

    fun init(mine: Boolean, count: Int, userId: String, listener: ProfileInteractionsListener, activity: BaseActivity, isPrivate: Boolean) {
        if (initialized) return
        initialized = true

        this.listener = listener
        this.userId = userId

        this.adapter = ItemsAdapter(ItemActionHandler(activity, object : ItemActionHandler.ItemEventsListener {
            override fun onItemUpdateDataOnly(item: Item?) {
            }

            override fun onFilterFeedModeClicked() {
            }

            override fun onItemLiked(item: Item?) {
                // The like count is changed by one locally and the adapter is refreshed without
                // refetching; the !! operators throw if the item or its count is null.
                item!!.likesCount = item!!.likesCount!! + 1
                adapter.updateLove(item)
            }

            override fun onItemUnliked(item: Item?) {
                item!!.likesCount = item!!.likesCount!! - 1
                adapter.updateLove(item)
            }

            override fun onItemUpdated(item: Item?) {
                adapter.update(item)
            }

            override fun onFeedSettingsClicked() {
            }

            override fun changeFeedMode(mode: FeedMode?) {
            }

            override fun itemDelete(item: Item?) {
            }
        }, "profile"))

        // The whole view is hidden only when there is nothing to show. With count 0, not mine and
        // not private it is GONE, while with count 0 and mine it stays visible so the placeholder
        // can offer to add an interaction.
        visibility = if (count <= 0 && !mine && !isPrivate) View.GONE else View.VISIBLE

        countView.text = "" + count

        // Privacy overrides the count, so no fetch is started and the adapter is never attached to
        // the list.
        if(isPrivate) {
            placeholder.visibility = View.GONE
            postHolder.visibility = View.GONE
            more.visibility = View.GONE

            countView.visibility = View.VISIBLE
            privateView.visibility = View.VISIBLE

        } else {
            if (count > 0) {
                placeholder.visibility = View.GONE
                postHolder.visibility = View.VISIBLE
                more.visibility = View.VISIBLE

                countView.visibility = View.VISIBLE

                postHolder.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                postHolder.adapter = adapter

                // The fetch starts only after the layout manager and adapter are attached, so the
                // result has a list to land in.
                sync()

            } else {
                placeholder.visibility = View.VISIBLE
                postHolder.visibility = View.GONE
                more.visibility = View.GONE
            }
        }
    }

    fun setMine(mine: Boolean) {

    }

    @OnClick(R.id.sync)
    fun sync() {
        retryLayout.visibility = View.GONE
        // One request object is reused, and a repeated sync, such as a tap on retry, cancels the
        // pending call before calling again.
        if (request == null)
            request = GetFeedProfileItemsRequest(userId, FeedMode.INTERACTIONS)
        else request!!.cancel()

        request!!.call(Consumer<Items> { items ->
            if (!items.items.isEmpty()) {
                setPost(items.items[0])
            }
        }, Consumer<Throwable> { e -> retryLayout.visibility = View.VISIBLE })
    }

    /**
     * Replaces the adapter's contents with a one-element list rather than appending.
     */
    fun setPost(item: Item) {
        val posts = ArrayList<Item>()
        posts.add(item)
        adapter.set(posts)
    }

    @OnClick(R.id.onMoreClicked)
    fun onMoreClicked() {
        listener.openInteractions()
    }

    @OnClick(R.id.onPlaceholderClicked)
    fun onPlaceholderClicked() {
        listener.addInteraction()
    }

    interface ProfileInteractionsListener {
        fun openInteractions()
        fun addInteraction()
    }
}
