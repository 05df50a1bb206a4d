/*
 * Turns scroll events of a RecyclerView with a LinearLayoutManager into impression calls on
 * ImpressionTracker2. The listener registers itself when built. Each onScrolled runs
 * checkVisibleItems, which pairs the visible adapter positions with elements of getItemList. For
 * TrackableItem elements it either starts an impression, while scrolling and mostly on screen, or
 * updates and so closes the open one.
 */
package tracking

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import tracking.TrackableItem

class ImpressionScrollListener2(private val getItemList: () -> List<Any?>, private val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {

    /**
     * Read by checkVisibleItems to choose between starting and updating; nothing in this class
     * writes it, so the listener's owner sets it.
     */
    var scrolling = false

    private val tracker = TrackerLocator().getTracker()

    init {
        recyclerView.addOnScrollListener(this)
    }

    // A view counts as visible when most of it, or most of the list's width, is on screen.
    private fun isMostlyVisible(view: View?): Boolean {
        view ?: return false
        val left = view.x
        val vw = view.width
        val rw = recyclerView.width
        // right is the room from the view's left edge to the list's right edge. Example: list 1000
        // wide, view 600 wide at x = 300 gives right = 700 > 480, so it counts; at x = -100 the
        // hidden 100 < 120, so it counts too.
        return if (left >= 0) {
            val right = rw - left
            right > (vw * 0.8) || right > (rw * 0.5)
        } else if (left < 0) {
            -left < (vw * 0.2) || (vw + left) > (rw * 0.5)
        }
        else {
            false
        }
    }

    fun checkVisibleItems() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        var firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
        var lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()
        val itemList = getItemList.invoke()

        // Skips when no position is reported or the item list is shorter than the visible range,
        // keeping subList and the index mapping in bounds.
        if (firstVisibleItemIndex < 0 || lastVisibleItemIndex < 0 || firstVisibleItemIndex > lastVisibleItemIndex || lastVisibleItemIndex + 1 > itemList.size) {
            return
        }
        itemList.subList(firstVisibleItemIndex, lastVisibleItemIndex + 1).forEachIndexed { index, feed ->
            val view = layoutManager.findViewByPosition(index + firstVisibleItemIndex)
            val data = (feed as? TrackableItem)?.trackableData
            data?.let {
                // indexOf returns the first equal element, so duplicate entries all get the first
                // one's position.
                it.horizontalPosition = itemList.indexOf(feed)
                if (scrolling && isMostlyVisible(view))
                    tracker.startImpression(it, null, null)
                else
                    tracker.updateImpression(it, null, null)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        checkVisibleItems()
    }

    class TrackerLocator : KoinComponent {
        private val trackerLazy = lazy(KoinPlatformTools.defaultLazyMode()) {
            getKoin().get<ImpressionTracker2>()
        }

        fun getTracker(): ImpressionTracker2 {
            return trackerLazy.value
        }
    }
}
