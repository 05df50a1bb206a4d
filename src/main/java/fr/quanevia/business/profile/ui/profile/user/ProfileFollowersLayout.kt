/*
 * Shows a horizontal, endlessly scrolling strip of a user's followers with a title, a count and a
 * more link, and forwards taps to an outer listener. The host calls init once with the owner flag,
 * count, user id and listener. That call wires a ProfileFollowAdapter into the
 * EndlessRecyclerView, fills the header and starts the first fetch. A single GetFollowersRequest
 * is kept: fetch resets it and replaces the adapter's data, while reaching the end of the list
 * calls it again and appends the result. destroy cancels that request.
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
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.ws.backend.services.follow.GetFollowersRequest

import io.reactivex.functions.Consumer

class ProfileFollowersLayout : RelativeLayout, EndlessRecyclerScrollListener.EndsReachedListener, ProfileFollowAdapter.ProfileFollowersListener {

    /**
     * Created on the first fetch and reused afterwards. Its isRequesting state decides whether a
     * load-more call is skipped.
     */
    private var request: GetFollowersRequest? = null

    private var count: Int = 0
    private var userId: String? = null
    private var isMine: Boolean = false
    /**
     * Makes init run only once. Later calls are ignored, even with different arguments.
     */
    private var initialized = false

    lateinit var listener: ProfileFollowersListener

    @BindView(R.id.titleView)
    lateinit var titleView: TextView
    @BindView(R.id.countView)
    lateinit var countView: TextView
    @BindView(R.id.moreView)
    lateinit var moreView: TextView
    @BindView(R.id.followersView)
    lateinit var followersView: EndlessRecyclerView
    @BindView(R.id.retryLayout)
    lateinit var retryLayout: LinearLayout
    lateinit var adapter: ProfileFollowAdapter

    constructor(context: Context) : super(context) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initUI()
    }

    private fun initUI() {
        val view = View.inflate(context, R.layout.layout_profile_follow, this)
        ButterKnife.bind(this, view)
    }

    /**
     * With a zero or negative count on someone else's profile, the view is hidden and the method
     * returns before the adapter exists or any fetch starts. Otherwise the view is shown and
     * loaded. Example: count 0 with isMine true still shows the strip.
     */
    fun init(isMine: Boolean, count: Int, userId: String?, listener: ProfileFollowersListener) {
        if (initialized) return
        initialized = true
        this.isMine = isMine
        this.listener = listener
        this.count = count
        this.userId = userId
        if (count <= 0 && !isMine) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }
        adapter = ProfileFollowAdapter(context)
        adapter.setListener(this)
        followersView.adapter = adapter
        followersView.setCustomLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        followersView.setEndsReachedListener(this)
        initTitle()
        display()

        // Runs last because its success callback writes into the adapter set up above.
        fetch()
    }

    private fun initTitle() {
        if (isMine) {
            titleView.setText(R.string.profile_they_follow_you_title)
        } else {
            titleView.setText(R.string.profile_they_follow_her_title)
        }
    }

    override fun onBottomReached() {
        fetchMore()
    }

    override fun onTopReached() {

    }

    @OnClick(R.id.fetch)
    fun fetch() {
        retryLayout.visibility = View.GONE

        // The first call builds the request for userId, which must be non-null here. Later calls,
        // such as the retry button, reset the existing request before calling it again.
        if (request == null) {
            request = GetFollowersRequest(userId!!)
        } else {
            request!!.reset()
        }

        // Success replaces the adapter's data. Failure shows the retry layout, which is hidden
        // again at the start of each attempt.
        request!!.call(Consumer { follows -> adapter.setData(follows.users) }, Consumer { retryLayout.visibility = View.VISIBLE })
    }

    private fun fetchMore() {
        // Bottom-reached events that arrive while a call is still running are dropped. Errors
        // while loading more are ignored and leave the list unchanged.
        if (request!!.isRequesting) return
        request!!.call(Consumer { follows -> adapter.appendData(follows.users) }, Consumer { })
    }

    private fun display() {
        countView.text = count.toString() + ""

        // The more link appears only when there is at least one follower.
        if (count > 0) {
            moreView.visibility = View.VISIBLE
        } else {
            moreView.visibility = View.GONE
        }
    }

    /**
     * Adapter taps are passed unchanged to the host listener given in init.
     */
    override fun onAddFollowers() {
        listener.openAddFollower()
    }

    override fun onFollowersClicked(follow: UserFollow) {
        listener.openFollower(follow)
    }

    @OnClick(R.id.onMoreClicked)
    fun onMoreClicked() {
        listener.openFollowers()
    }

    interface ProfileFollowersListener {

        fun openFollower(userFollow: UserFollow)

        fun openFollowers()

        fun openAddFollower()
    }

    fun destroy() {
        // A request exists only after fetch has run, which never happens if init hid the view or
        // was not called.
        if (request != null) {
            request!!.cancel()
        }
    }
}
