/*
 * Shows a swipe-to-refresh feed list that renders each state emitted by a FeedViewModel through a
 * FeedAdapter and reports user and presenter events to an owner's FeedListener. The owner calls
 * one of bindFragment, bindActivity or the FeedListener2 setup once. That builds the presenter,
 * adapter and impression trackers, and starts a collector that, while the lifecycle is at least
 * STARTED, turns each state into a list for showItems. Impression tracking restarts after each
 * list commit, on resume and when visible, and stops on pause, detach, hiding and before refresh,
 * filter, sort or mode changes. The adapter is lateinit, so showItems and setFrom need setup to
 * have run.
 */
package fr.quanevia.feed.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.FeedAdapter
import fr.quanevia.R
import fr.quanevia.analytics.trackers.RefreshFeedTracker
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.listeners.FeedListeners
import users.FeedItemData
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import filters.FeedAction
import filters.FeedEvent
import filters.FeedItemDeleted
import router.HappyMomentRouter
import tracking.AlgoVersionTracker
import impressions.ItemImpressionTracker
import impressions.VideoImpressionTracker
import logging.log
import databinding.FeedBinding
import config.FeatureToggles
import presenter.FeedPresenter
import viewmodel.FeedViewModel

class FeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    refreshEnabled: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr), SwipeRefreshLayout.OnRefreshListener, FeedListeners.FeedInteractions,
    FeedPresenter.FeedPresenterCallbacks {

    private val binding: FeedBinding
    private var presenter: FeedPresenter? = null
    /**
     * Assigned only in setup, so showItems, setFrom and the trackers' list providers throw if used
     * before a bind call.
     */
    private lateinit var adapter: FeedAdapter
    /**
     * Null until setup, so events arriving earlier are dropped by the safe calls below.
     */
    private var listener: FeedListener? = null
    private var itemImpressionTracker: ItemImpressionTracker<FeedItem>? = null
    /**
     * Stays null when the video impression toggle is off, so every tracking call simply skips it.
     */
    private var videoImpressionTracker: VideoImpressionTracker<FeedItem>? = null
    private val scrollListener = FeedScrollListener()

    init {
        binding = FeedBinding.inflate(LayoutInflater.from(context), this, true)

        binding.feedFeed.apply {
            layoutManager = FeedLinearLayout(context)
            setHasFixedSize(false)
            // Registers this view with the list so its end-of-list notifications reach this view's
            // callbacks, which forward them to the listener.
            setEndsReachedListener(this@FeedView)
            addScrollListener(scrollListener)
        }
        if (refreshEnabled) binding.feedRefresh.setOnRefreshListener(this)
        binding.feedRefresh.isEnabled = refreshEnabled
        binding.feedRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.quanevia_red))
    }

    private fun openHappyMoment() {
        HappyMomentRouter.open(context, HappyMomentRouter.Origin.HAPPY_MOMENT)
    }

    fun resetFeed() {
        // Before setup the presenter is null, so only the video pause takes effect.
        presenter?.reset()
        binding.feedFeed.pauseVideos()
    }

    fun bindFragment(fragment: Fragment, viewModel: FeedViewModel, listener: FeedListener, from: String) {
        // Collects on the fragment's view lifecycle, so collection stops when the view is
        // destroyed even if the fragment survives; requireActivity throws if the fragment is
        // detached.
        setup(fragment.requireActivity(), fragment.viewLifecycleOwner, viewModel, listener, from)
    }

    fun bindActivity(activity: FragmentActivity, viewModel: FeedViewModel, listener: FeedListener, from: String) {
        setup(activity, activity, viewModel, listener, from)
    }

    /**
     * [bindActivity] for an owner listening through [FeedListener2]: a pull to refresh or the end of the list loads
     * the feed again or its next page, and the owner is told; it is told the load stopped when the next rows arrive.
     */
    fun setup(activity: FragmentActivity, viewModel: FeedViewModel, listener: FeedListener2, from: String) {
        // Adapts a FeedListener2 into a FeedListener; onLoadingStarted is sent before the view
        // model is asked to load, so the owner sees the start before any resulting state.
        setup(activity, activity, viewModel, object : FeedListener {
            override fun onRefreshFeed() {
                listener.onLoadingStarted()
                viewModel.refresh(true)
                listener.onRefresh()
            }

            override fun onActionChanged(mode: FeedAction) = listener.onModeChanged(mode)

            override fun onEndReached() {
                listener.onLoadingStarted()
                viewModel.loadMore()
                listener.onLoadMore()
            }

            // Scroll-idle events are not passed to a FeedListener2 owner.
            override fun onScrollIdle() {}
        }, from)
        // A second collector reports onLoadingStopped for every emitted state without a Loading
        // item. For example, [Post, Post, Loading] reports nothing and a following [Post, Post,
        // Post] reports a stop. The first state can also report a stop with no start before it.
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> if (state.items.none { it is FeedItem.Loading }) listener.onLoadingStopped() }
            }
        }
    }

    /** The feed's videos and impressions stop while its screen is not in front. */
    fun pause() {
        binding.feedFeed.pauseVideos()
        stopImpressions()
    }

    fun resume() {
        resumePlayback()
        // Posted so tracking runs after the next layout pass, when the visible rows have been
        // measured.
        post { trackImpressions() }
    }

    private fun setup(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        viewModel: FeedViewModel,
        listener: FeedListener,
        from: String
    ) {
        this.listener = listener
        val feedPresenter = FeedPresenter(activity, this, viewModel, from)
        adapter = FeedAdapter(feedPresenter).apply {
            // When rows are inserted just above the last visible position, the list scrolls to
            // them. For example, with the last visible position at 10, an insert at 9 scrolls to
            // 9, while an insert at 11 does not. The cast fails if the layout manager is replaced.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    val layoutManager = binding.feedFeed.layoutManager as FeedLinearLayout
                    if (positionStart == layoutManager.lastVisibleItemPosition() - 1) binding.feedFeed.scrollToPositionSafely(
                        positionStart
                    )
                }
            })
        }
        presenter = feedPresenter
        binding.feedFeed.adapter = adapter

        // The provider reads currentList when tracking runs, so it always sees the latest
        // committed list.
        itemImpressionTracker = ItemImpressionTracker(
            provider = { adapter.currentList },
            recyclerView = binding.feedFeed
        )

        // Resolved lazily through Koin
        val featureToggles = object : KoinComponent {
            val value: FeatureToggles by inject()
        }.value
        videoImpressionTracker = if (featureToggles.isVideoImpressionEnabled()) {
            VideoImpressionTracker(
                provider = { adapter.currentList },
                recyclerView = binding.feedFeed
            )
        } else {
            null
        }

        val viewFlow = viewModel.state
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewFlow.collect { state ->
                    val isRefreshing = state.isRefreshing
                    val isHistory = state.isCached
                    // Cached states never scroll to top. Their Loading rows are removed and a
                    // bottom spacer is appended unless the state already holds one.
                    if (isHistory) {
                        val items = state.items.toMutableList()
                        items.removeAll { it is FeedItem.Loading }
                        // Append a spacer keeping the previous bottom position when none is present yet
                        if (state.items.find { it is FeedItem.BottomSpacer } == null) {
                            items.add(FeedItem.BottomSpacer(bottomOffset = bottomOffset(state.previousItems, isRefreshing)))
                        }
                        showItems(items, false)
                    } else {
                        // Scrolls to top only when not refreshing and a previous list existed
                        // without an Empty item. If previousItems is null, null == true is false,
                        // so nothing scrolls.
                        val scrollToTop =
                            !isRefreshing && state.previousItems?.none { it is FeedItem.Empty } == true
                        showItems(state.items, scrollToTop)
                    }
                }
            }
        }
    }

    /**
     * Measures from the root's bottom edge to the bottom of the child at index items.size - 1.
     * getChildAt counts attached children, not adapter positions, and gives null past the last
     * child. For example, a root bottom of 1000 and a child bottom of 700 give 300. A refresh, a
     * previous list without Empty, or an empty list give null.
     */
    private fun bottomOffset(items: List<FeedItem>?, isRefreshing: Boolean): Int? {
        return if (!isRefreshing && items?.find { it is FeedItem.Empty } != null && binding.feedFeed.childCount > 0) {
            binding.feedFeed.getChildAt(items.size - 1)?.let { binding.root.bottom - it.bottom }
        } else {
            null
        }
    }

    private fun algoVersionFrom(items: List<FeedItem>): String? {
        // Takes the first AlgoVersion item carrying a non-null version, or null when there is
        // none.
        return items.firstNotNullOfOrNull { item ->
            if (item is FeedItem.AlgoVersion && item.algoVersion != null) {
                item.algoVersion
            } else {
                null
            }
        }
    }

    private fun trackAlgoVersion(items: List<FeedItem>) {
        val algoVersion = algoVersionFrom(items)
        // Resolved lazily through Koin
        val service = object : KoinComponent {
            val value: AlgoVersionTracker by inject()
        }.value
        // Called on every showItems, so a list without a version passes null.
        service.setAlgoVersion(algoVersion)
        log("FeedView", "algo_version: $algoVersion")
    }

    fun showItems(items: List<FeedItem>, scrollToTop: Boolean) {
        // Clears the spinner on every submitted list, whatever started the load.
        binding.feedRefresh.isRefreshing = false
        trackAlgoVersion(items)
        // The commit callback runs after the diff is applied, so the scroll and tracking see the
        // new rows.
        adapter.submitList(items) {
            if (scrollToTop) binding.feedFeed.scrollToPositionSafely(0)
            post { trackImpressions() }
        }
    }

    private fun trackImpressions() {
        itemImpressionTracker?.track()
        videoImpressionTracker?.track()
    }

    private fun stopImpressions() {
        itemImpressionTracker?.stop()
        videoImpressionTracker?.stop()
    }

    val firstVisibleItemPosition: Int
        get() {
            // Gives -1 (RecyclerView.NO_POSITION) when no row is visible.
            return (binding.feedFeed.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }

    fun scrollToTop() {
        binding.feedFeed.scrollToPositionSafely(0)
    }

    fun resumePlayback() {
        binding.feedFeed.resumeVideos()
    }

    fun setFrom(from: String) {
        // Needs setup to have run, since it uses the lateinit adapter.
        adapter.setFrom(from)
    }

    fun setFlingListener(onFlingListener: RecyclerView.OnFlingListener) {
        binding.feedFeed.onFlingListener = onFlingListener;
    }

    override fun onFeedReady() {}

    override fun onStopVideos() {
        binding.feedFeed.stopVideos()
    }

    override fun onRefresh() {
        // Pull-to-refresh goes through onRefreshFeed, so it stops impressions and records its
        // source like any other refresh.
        onRefreshFeed()
    }

    override fun onUserClicked(user: FeedItemData) {
        listener?.onUserClicked(user)
    }

    override fun onFilterChanged(filter: FeedItemDeleted) {
        stopImpressions()
        listener?.onFilterChanged(filter)
    }

    override fun onActionChanged(mode: FeedAction) {
        stopImpressions()
        listener?.onActionChanged(mode)
    }

    override fun onSortChanged(sort: FeedEvent) {
        stopImpressions()
        listener?.onSortChanged(sort)
    }

    override fun onHappyMomentClicked() {
        openHappyMoment()
    }

    override fun onListCleared() {
        listener?.onListCleared()
    }

    override fun onRefreshFeed() {
        // Stops impression tracking before the list is replaced; it restarts once the new list is
        // committed.
        stopImpressions()
        // The source is null when no presenter has been set up yet.
        RefreshFeedTracker(presenter?.refreshSource())
        listener?.onRefreshFeed()
    }

    override fun onEndReached() {
        listener?.onEndReached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach, tracking resumes only through resume, a visibility change or a new list.
        stopImpressions()
    }

    /**
     * changedView may be this view or an ancestor, and visibility is that view's own, not this
     * view's effective visibility.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            post { trackImpressions() }
        } else {
            stopImpressions()
        }
    }

    /**
     * Inner so it can reach listener; dy > 0 counts as scrolling down, and dy == 0 reports false.
     */
    private inner class FeedScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listener?.onListScrolled(recyclerView.computeVerticalScrollOffset(), dy > 0)
        }
    }

    override fun onScrollIdle() {
        listener?.onScrollIdle()
    }

    /** The listener of [setup]: what the feed's owner does to load, and what it is told of loads. */
    interface FeedListener2 {
        /**
         * Only the two loading callbacks must be implemented; the others default to doing nothing.
         */
        fun onLoadingStarted()
        fun onLoadingStopped()
        fun onRefresh() {}
        fun onLoadMore() {}
        fun onModeChanged(mode: FeedAction) {}
    }

    /**
     * Only onEndReached and onScrollIdle have no default and must be implemented.
     */
    interface FeedListener {
        fun onRefreshFeed() {}
        fun onListScrolled(offset: Int, isScrollingDown: Boolean) {}
        fun onUserClicked(user: FeedItemData) {}
        fun onFilterChanged(filter: FeedItemDeleted) {}
        fun onActionChanged(mode: FeedAction) {}
        fun onSortChanged(sort: FeedEvent) {}
        fun onListCleared() {}
        fun onEndReached()
        fun onScrollIdle()
    }
}
