package tracking

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.TrackableItem

/**
 * An [RecyclerView.OnScrollListener] to send a signal to the [ImpressionTracker]
 * for all the impressions events of the items that are visibly displayed by the recyclerview.
 *
 * @param getItemList : () -> List<Any> Supplies the full list of items the recyclerview is holding
 * @param recyclerView : RecyclerView The recyclerview the tracker is attached to
 */
class VisibleItemTracker(private val getItemList: () -> List<Any>, private val recyclerView: RecyclerView) :
    RecyclerView.OnScrollListener() {

    /**
     * Tracking stays off until setEnabled(true) is called, so scrolling sends nothing before that.
     */
    private var enabled = false
    private val tracker = VisibleItemTrackerHolder().tracker

    init {
        // The tracker registers itself on the RecyclerView. Adding it again would run onScrolled
        // twice per scroll.
        recyclerView.addOnScrollListener(this)
    }

    /**
     * Determines whether most of the view lies within the horizontal bounds of this RecyclerView.
     *
     * @param view : View? The target view
     * @return Boolean Whether the view is mostly visible, false for a null view
     */
    private fun isMostlyVisible(view: View?): Boolean {
        if (view != null) {
            val viewWidth = view.width
            val scrolledX = view.x
            val recycleWidth = recyclerView.width

            // With a 1000 px RecyclerView and a 400 px view at x = 700, 300 px remain. That is
            // under 320 (80% of the view) and under 500 (half the RecyclerView), so the view is
            // not mostly visible.
            scrolledX.let {
                return when {
                    it >= 0 -> {
                        val uncoveredRight = recycleWidth - scrolledX
                        uncoveredRight > viewWidth * 0.8 || uncoveredRight > recycleWidth * 0.5
                    }
                    it < 0 -> {
                        val uncoveredLeft = -scrolledX
                        // The view counts if less than 20% of its width is cut off on the left, or
                        // if its remaining part covers more than half the RecyclerView.
                        uncoveredLeft < viewWidth * 0.2 || viewWidth + scrolledX > recycleWidth * 0.5
                    }
                    else -> false
                }
            }
        }
        return false
    }

    /**
     * Enables or disables the tracking.
     *
     * @param enabled : Boolean Whether the tracking should start or stop
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * For each item in the visible range of the RecyclerView, sets the position of its trackable data
     * to the item's index in the full list and then:
     *
     * 1. sends an impression signal via [ImpressionTracker.startImpression] if its view is mostly visible, or
     * 2. sends an update signal via [ImpressionTracker.updateImpression] otherwise.
     */
    fun trackVisibleItems() {
        if (!enabled) {
            return
        }

        // Any layout manager other than LinearLayoutManager makes this cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        var firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()

        val fullList = getItemList()
        // The layout manager returns -1 (RecyclerView.NO_POSITION) when no item is visible.
        if (firstVisibleItemPos < 0 || lastVisibleItemPos < 0 ||
            firstVisibleItemPos > lastVisibleItemPos
        ) {
            return
        } else if (lastVisibleItemPos + 1 > fullList.size) {
            // The visible range does not fit into the current list, so nothing is tracked.
            return
        } else {
            // The subList end is exclusive, so 1 is added to include the last visible item.
            fullList.subList(firstVisibleItemPos, lastVisibleItemPos+1).forEachIndexed { index, item ->
                val realIndex = index + firstVisibleItemPos
                // This is null when no view is laid out for the position, and isMostlyVisible then
                // gives false.
                val itemView = layoutManager.findViewByPosition(realIndex)

                (item as? TrackableItem)?.trackableData?.apply {
                    // indexOf gives the first equal element's index, which can differ from
                    // realIndex when the list holds duplicates.
                    horizontalPosition = fullList.indexOf(item)
                    if (isMostlyVisible(itemView)) {
                        tracker.startImpression(this, null, null)
                    } else {
                        tracker.updateImpression(this, null, null)
                    }
                }
            }
        }
    }

    /**
     * Triggers the tracking of all visible items of the RecyclerView.
     *
     * @param recyclerView : RecyclerView The recyclerview the tracker is attached to
     * @param dx : Int The amount of scrolling done in the horizontal direction
     * @param dy : Int The amount of scrolling done in the vertical direction
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        trackVisibleItems()
    }

    /**
     * Accessing tracker at construction resolves ImpressionTracker from Koin right away.
     */
    class VisibleItemTrackerHolder : KoinComponent {
        val tracker by inject<ImpressionTracker>()
    }
}
