/*
 * Shows a horizontal, paged list of the accounts a user follows, with a count, a title and a
 * "more" link. The host calls init once, which either hides the view or wires the adapter and
 * endless list, then sets the title, shows the count and starts the first fetch. A single
 * GetFollowingRequest is kept: fetch resets it and replaces the list data, while reaching the end
 * of the list appends further pages through the same request. Adapter clicks and the more link are
 * forwarded to the host's ProfileFollowersListener, and destroy cancels any pending call.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.UserFollow
import fr.quanevia.models.UserFollows
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.ws.backend.services.follow.GetFollowingRequest

class ProfileFollowingLayout : RelativeLayout, EndlessRecyclerScrollListener.EndsReachedListener, ProfileFollowAdapter.ProfileFollowersListener {
    /**
     * Host callbacks; this layout only forwards clicks to them and does no navigation itself.
     */
    interface ProfileFollowersListener {
        fun openAddFollowed()
        fun openFollowed(follow: UserFollow)
        fun openFollowing()
    }

    @BindView(R.id.countView) lateinit var countView: TextView
    @BindView(R.id.retryLayout) lateinit var retryLayout: LinearLayout
    @BindView(R.id.followersView) lateinit var followersView: EndlessRecyclerView
    @BindView(R.id.moreView) lateinit var moreView: TextView
    @BindView(R.id.titleView) lateinit var titleView: TextView

    lateinit var adapter: ProfileFollowAdapter

    lateinit var listener: ProfileFollowersListener

    /**
     * Created on the first fetch and reused after that; fetchMore uses it with !!, so fetch must
     * have run first, which init does on its visible path.
     */
    private var request: GetFollowingRequest? = null
    private var isMine: Boolean = false
    private var count: Int = 0
    private var userId: String? = null

    /**
     * Makes init run once; later calls return without touching state, even with different
     * arguments.
     */
    private var initialized = false

    constructor(context: Context) : super(context) { initUI() }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initUI() }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initUI() }

    private fun initUI() {
        // Inflates the layout into this view and binds the annotated fields, so they are ready
        // before init runs.
        ButterKnife.bind(this, inflate(this.context, R.layout.layout_profile_follow, this))
    }

    fun init(isMine: Boolean, count: Int, userId: String?, listener: ProfileFollowersListener) {
        if (initialized) return
        initialized = true
        this.isMine = isMine
        this.listener = listener
        this.count = count
        this.userId = userId
        // Hidden only when the profile is someone else's and the count is not positive; with count
        // 0 and isMine true the view stays visible, showing 0 with the more link hidden. Adapter
        // and list are set up only on the visible path.
        if (count <= 0 && !isMine) visibility = View.GONE
        else {
            visibility = View.VISIBLE
            adapter = ProfileFollowAdapter(context)
            adapter.setListener(this)
            followersView.adapter = adapter
            followersView.setCustomLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL , false))
            // The endless list reports scroll ends to this class, which loads another page when
            // the bottom is reached.
            followersView.setEndsReachedListener(this)
            initTitle()
            display()
            fetch()
        }
    }

    private fun initTitle() {
        if (isMine)
            titleView.setText(R.string.profile_you_follow_title)
        else
            titleView.setText(R.string.profile_she_follows_title)
    }

    @OnClick(R.id.fetch)
    fun fetch() {
        // Hides the retry row before each attempt; it comes back only when the call fails, and its
        // fetch button calls this method again.
        retryLayout.visibility = View.GONE
        // userId must be non-null here; later calls reset the existing request instead of creating
        // another, and a successful result replaces the adapter data.
        if (request == null) request = GetFollowingRequest(userId!!)
        else request!!.reset()
        request?.call({ response: UserFollows ->
            adapter.setData(response.users)
        }) {
            retryLayout.visibility = View.VISIBLE
        }
    }

    private fun fetchMore() {
        // Skips while a call is in flight, so repeated bottom events do not start overlapping
        // loads; results are appended and failures are ignored.
        if (request!!.isRequesting) return
        request!!.call({ response: UserFollows ->
            adapter.appendData(response.users)
        }) {}
    }

    override fun onBottomReached() {
        fetchMore()
    }

    override fun onTopReached() {}

    private fun display() {
        // Example: count 12 shows "12" and the more link; count 0 shows "0" and hides it.
        countView.text = "" + count
        if (count > 0) moreView.visibility = View.VISIBLE
        else moreView.visibility = View.GONE
    }

    override fun onAddFollowers() {
        listener.openAddFollowed()
    }

    override fun onFollowersClicked(follow: UserFollow) {
        listener.openFollowed(follow)
    }

    @OnClick(R.id.onMoreClicked)
    fun onMoreClicked() {
        listener.openFollowing()
    }

    fun destroy() {
        // Cancels any in-flight call; does nothing if fetch never ran.
        request?.cancel()
    }
}
