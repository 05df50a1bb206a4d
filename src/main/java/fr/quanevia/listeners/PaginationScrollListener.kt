/*
 * Tracks RecyclerView scrolling to drive paging. Each scroll adds dy to a running offset. For
 * linear or grid layouts, it then checks whether the top is fully visible or the last visible item
 * is near the end, calls the matching LoadMoreListener callback, and reports the offset.
 */
package fr.quanevia.listeners

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(private val listener: LoadMoreListener) :
    RecyclerView.OnScrollListener() {

    companion object

    /**
     * Running sum of vertical deltas, reset to 0 whenever the first item is fully visible.
     */
    private var totalDy: Int = 0
    /**
     * Position from the previous check; loading fires only when it grows, that is, when scrolling
     * forward.
     */
    private var lastVisiblePosition = RecyclerView.NO_POSITION
    private var spanCount = 1

    @Synchronized
    private fun checkForLoadMore(view: RecyclerView) {
        // The cast holds because onScrolled calls this only for LinearLayoutManager, of which
        // GridLayoutManager is a subclass.
        val layoutManager = view.layoutManager as LinearLayoutManager
        if (layoutManager is GridLayoutManager) spanCount = layoutManager.spanCount
        view.adapter?.let {
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            val firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition()

            when {
                // This case is checked first, so reaching the top wins over load-more in the same
                // pass.
                firstCompletelyVisible == 0 -> {
                    totalDy = 0
                    listener.onScrolledToTop()
                }
                // With 3 spans and 100 items the threshold is 100-18=82, so loading fires once
                // lastVisible reaches 83 while advancing. A linear list uses 6 items.
                lastVisiblePosition < lastVisible
                        && lastVisible > it.itemCount - spanCount * 6 -> {
                    listener.onLoadMore()
                }
            }
            listener.onOffsetChanged(totalDy)
            lastVisiblePosition = lastVisible
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        totalDy += dy
        if (recyclerView.layoutManager is LinearLayoutManager) checkForLoadMore(recyclerView)
    }

    interface LoadMoreListener {
        fun onLoadMore()
        fun onScrolledToTop()
        fun onOffsetChanged(offset: Int) {

        }
    }
}
