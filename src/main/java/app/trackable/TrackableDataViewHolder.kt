/*
 * Gives subclass rows a full-list impression tracker and a scroll listener over their items.
 * setTracking turns both on or off together, and reset fires both.
 */
package app.trackable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tracking.TrackableItem
import tracking.FullListImpressionTracker
import tracking.ImpressionScrollListener

abstract class TrackableDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract val items: List<*>

    /**
     * Lambdas defer reading the abstract items until tracking runs, because the subclass has not
     * set them while this constructor executes.
     */
    private val impressionTracker = FullListImpressionTracker { items }
    private val visibilityTracker = ImpressionScrollListener { items }
    fun setTracking(isEnabled: Boolean) {
        impressionTracker.setEnabled(isEnabled)
        visibilityTracker.visible = isEnabled
    }

    fun reset() {
        impressionTracker.trackAllItems()
        visibilityTracker.trackVisibleItems()
    }

    /**
     * Stamps the row's position into the trackable data of every item that has it.
     */
    fun setTrackablePosition(position: Int) {
        items.forEach {
            if (it is TrackableItem) {
                it.trackableData?.verticalPosition = position
            }
        }
    }

}
