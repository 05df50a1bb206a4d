package tracking

import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.TrackableItem

/**
 * An [RecyclerView.OnScrollListener] that passes the trackable data of every item of a list to the [ImpressionTracker].
 *
 * @param getItemList : () -> List<Any?> Supplies the full list of items to track
 */
class FullListImpressionTracker(private val getItemList: () -> List<Any?>) : RecyclerView.OnScrollListener() {

    /**
     * Tracking stays off until setEnabled(true) is called, so a new tracker sends nothing.
     */
    private var enabled = false
    /**
     * Reading the property here resolves the Koin-injected ImpressionTracker when this tracker is
     * constructed, so a definition must already be registered.
     */
    private val tracker = FullListTrackerHolder().tracker


    /**
     * Enables or disables the tracking.
     *
     * @param enabled : Boolean Whether the tracking should start or stop
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }


    /**
     * This method does two things:
     *
     * 1. Sets the position of the trackable data of each item to the item's index in the full list.
     * 2. Passes that trackable data to the [ImpressionTracker].
     *
     * Does nothing while the tracking is disabled.
     */
    fun trackAllItems() {
        if (!enabled) {
            return
        }

        val fullList = getItemList()
        // Items that are not TrackableItem, or have no trackableData, are skipped. Null entries
        // are allowed.
        fullList.forEach { item ->
            val trackable = (item as? TrackableItem)?.trackableData
            trackable?.apply {
                // indexOf returns the first equal element, so equal items in the list all get the
                // first one's index.
                horizontalPosition = fullList.indexOf(item)

                if (enabled) {
                    tracker.startImpression(this, null, null)
                } else {
                    tracker.updateImpression(this, null, null)
                }
            }
        }
    }

    class FullListTrackerHolder : KoinComponent {
        val tracker by inject<ImpressionTracker>()
    }
}
