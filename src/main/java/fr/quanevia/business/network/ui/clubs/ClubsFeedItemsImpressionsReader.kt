/*
 * Tracks which feed items are on screen and calls visible() or hidden() on each. The constructor
 * registers the object as both a scroll listener and a lifecycle observer, so the caller only
 * needs to keep the user-visibility flag up to date. Scrolling, resuming while user-visible, or
 * the flag turning on all run processAll, which measures each visible row. Pausing while
 * user-visible, or the flag turning off, runs processHidden, which marks every visible row hidden.
 * Adapter positions are turned into indexes in adapter.items by subtracting adapter.itemsOffset,
 * so leading rows below that offset are never reported.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ClubsFeedItemsImpressionsReader(
        private val recyclerView: RecyclerView,
        lifecycleOwner: LifecycleOwner) : RecyclerView.OnScrollListener(), LifecycleObserver {

    private val layoutManager : LinearLayoutManager
    private val adapter : ClubsFeedAdapter
    private var isUserVisible = false

    /**
     * The layout manager and adapter must already be set on the RecyclerView before construction,
     * because these casts throw otherwise.
     */
    init {
        this.layoutManager = recyclerView.layoutManager as LinearLayoutManager
        this.adapter = recyclerView.adapter as ClubsFeedAdapter
        lifecycleOwner.lifecycle.addObserver(this)
        this.recyclerView.addOnScrollListener(this)
    }

    fun setUserVisibility(isUserVisible: Boolean) {
        // Only a change of value does any work: false to true reports the current rows, true to
        // false hides them, and repeating the same value does nothing.
        val shouldStartProcessing = !this.isUserVisible && isUserVisible
        val shouldStopProcessing = this.isUserVisible && !isUserVisible
        this.isUserVisible = isUserVisible
        if (shouldStartProcessing) {
            processAll()
        }
        if (shouldStopProcessing) {
            processHidden()
        }
    }

    /**
     * Lifecycle events only count while the user-visibility flag is on, so a screen the user is
     * not looking at is not reported on resume or pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun visible() {
        if (isUserVisible) {
            processAll()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun hidden() {
        if (isUserVisible) {
            processHidden()
        }
    }

    private fun processHidden() {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val offset = adapter.itemsOffset
        // Stops when there is no visible row (a negative position) or when every visible row lies
        // before the item offset.
        if (firstVisible < 0 || lastVisible < offset) {
            return
        }
        val nbVisible = lastVisible - firstVisible
        // The range includes both ends; for example, first 3, last 5 and offset 1 give absolute
        // positions 3, 4 and 5, which map to items 2, 3 and 4.
        for (i in 0..nbVisible) {
            val absoluteIndex = i + firstVisible
            // Skips rows before the offset and any position past the end of the item list.
            if (absoluteIndex >= offset && absoluteIndex - offset < adapter.items.size) {
                val item = adapter.items[absoluteIndex - offset]
                item.hidden()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        processAll()
    }

    private fun processAll() {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val offset = adapter.itemsOffset
        if (firstVisible < 0 || lastVisible < offset) {
            return
        }
        val nbVisible = lastVisible - firstVisible
        for (i in 0..nbVisible) {
            val absoluteIndex = i + firstVisible
            val relativeIndex = absoluteIndex - offset
            // Later positions are only larger, so the loop can stop at the first one past the end
            // of the list.
            if (relativeIndex >= adapter.items.size) {
                break
            }

            if (adapter.items.isEmpty()) {
                return
            }

            if (absoluteIndex >= offset) {
                val item = adapter.items[relativeIndex]
                val view = layoutManager.findViewByPosition(absoluteIndex)
                if (processView(view!!)) {
                    item.visible()
                } else {
                    item.hidden()
                }
            }
        }
    }

    /**
     * Measures the item against the RecyclerView; y is the top edge relative to the parent, and
     * bottom is the space from that top edge to the parent's bottom edge. For example, with a
     * parent of 1000 and an item of 400, a top of 700 gives 300, which is neither above 320 nor
     * above 500, so the item is hidden. A top of 500 gives 500, which is above 320, so it is
     * visible.
     */
    private fun processView(itemView: View): Boolean {
        val height = itemView.height
        val top = itemView.y
        val parentHeight = recyclerView.height
        if (top >= 0) {
            val bottom = parentHeight - top
            // visible if it means 80% on screen
            if (bottom > height * 0.8) {
                return true
            }
            // or 50% on screen
            if (bottom > parentHeight * 0.5) {
                return true
            }
        } else if (top < 0) {
            // visible if less than 20% is cut off at the top
            if (-top < height * 0.2) {
                return true
            }
            if (top + height > parentHeight * 0.5) {
                return true
            }
        }
        return false
    }
}
