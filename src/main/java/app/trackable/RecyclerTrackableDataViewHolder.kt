/*
 * Gives subclass rows, which supply the item list, two trackers over that list and the given
 * RecyclerView. setTracking switches both trackers, and reset asks both to check which items are
 * visible.
 */
package app.trackable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tracking.TrackableItem
import tracking.ImpressionScrollListener2
import tracking.VisibleItemTracker

abstract class RecyclerTrackableDataViewHolder(itemView: View, recyclerView: RecyclerView) : RecyclerView.ViewHolder(itemView) {

    abstract val items: List<*>

    /**
     * Both trackers read items through a lambda because items is abstract and not yet set while
     * this base constructor runs; the lambdas also see later list changes.
     */
    private val impressionTracker = VisibleItemTracker({ items.filterNotNull() }, recyclerView)
    private val visibilityTracker = ImpressionScrollListener2({ items }, recyclerView)

    fun setTracking(isEnabled: Boolean) {
        impressionTracker.setEnabled(isEnabled)
        visibilityTracker.scrolling = isEnabled
    }

    fun reset() {
        impressionTracker.trackVisibleItems()
        visibilityTracker.checkVisibleItems()
    }

    fun setTrackablePosition(position: Int) {
        items.forEach {
            if (it is TrackableItem) {
                // Items with null trackableData are skipped.
                it.trackableData?.verticalPosition = position
            }
        }
    }

}
