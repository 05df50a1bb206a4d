/*
 * Builds a vertical, non-reversed layout manager whose smooth scrolls run faster than the default.
 * Every smoothScrollToPosition call retargets and restarts one shared FeedSmoothScroller.
 */
package fr.quanevia.feed.presentation.common.view

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class FeedLinearLayout(context: Context) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    companion object {
        private const val SMOOTH_SCROLL_SPEED = 5f
    }

    private val smoothScroller = FeedSmoothScroller(context)

    fun lastVisibleItemPosition(): Int = findLastVisibleItemPosition()

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // The super call starts a default scroller, and startSmoothScroll below replaces it with
        // the custom one.
        super.smoothScrollToPosition(recyclerView, state, position)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class FeedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel: at 480 dpi, 5 / 480 ≈ 0.0104 ms, so 1000 pixels take about
            // 10 ms.
            return SMOOTH_SCROLL_SPEED / displayMetrics.densityDpi
        }
    }
}
