package fr.quanevia.feed.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.listeners.FeedListeners
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.views.EndlessVideoRecyclerView

/**
 * The feed's list (layout/feed): a video list that tells its [FeedListeners.FeedInteractions] when its end nears
 * (the pagination listener's "load more") and when scrolling comes to rest.
 */
class FeedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EndlessVideoRecyclerView(context, attrs, defStyleAttr) {

    private var interactions: FeedListeners.FeedInteractions? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) interactions?.onScrollIdle()
            }
        })
    }

    fun setEndsReachedListener(listener: FeedListeners.FeedInteractions) {
        interactions = listener
        endsReachedListener = object : PaginationScrollListener.LoadMoreListener {
            override fun onLoadMore() = listener.onEndReached()
            override fun onScrolledToTop() {}
        }
    }

    fun addScrollListener(listener: OnScrollListener) = addOnScrollListener(listener)

    /** Scrolls only to a position the adapter holds; any other is ignored. */
    fun scrollToPositionSafely(position: Int) {
        if (position in 0 until (adapter?.itemCount ?: 0)) scrollToPosition(position)
    }

    /** The video playing is let go (its position is kept by its row). */
    fun pauseVideos() = pauseVideo()

    /** Playback starts again on the most visible video. */
    fun resumeVideos() = refreshPlayback()

    /** The video playing stops. */
    fun stopVideos() = onStop()
}
