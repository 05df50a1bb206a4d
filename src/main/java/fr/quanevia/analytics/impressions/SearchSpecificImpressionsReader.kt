/*
 * Reports whether each user result laid out in a vertical RecyclerView counts as seen, by calling
 * visible() or hidden() on the matching adapter items. Construction registers the reader as both a
 * lifecycle observer and a scroll listener. Each scroll or resume re-checks every laid-out row,
 * while a pause or a caller hiding the screen marks the whole laid-out range hidden. The fields
 * isUserVisible and event are shared by setUserVisibility and the lifecycle callbacks, so in pager
 * mode a page reports only once it is both resumed and marked visible by the caller.
 */
package fr.quanevia.analytics.impressions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.business.search.ui.specific.SearchSpecificAdapter
import fr.quanevia.models.ResultUser

class SearchSpecificImpressionsReader(val recyclerView: RecyclerView, lifecycleOwner: LifecycleOwner, private val isViewPager: Boolean = false): RecyclerView.OnScrollListener(), LifecycleObserver {
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    var isUserVisible = false
    var event: Lifecycle.Event? = null

    /**
     * Showing re-checks rows only if the last lifecycle event seen was ON_RESUME, but hiding marks
     * the range hidden whatever the lifecycle state.
     */
    fun setUserVisibility(isVisible: Boolean) {
        isUserVisible = isVisible
        if (isVisible && event == Lifecycle.Event.ON_RESUME) {
            visible()
        } else if (!isVisible) {
            processHidden()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun visible() {
        event = Lifecycle.Event.ON_RESUME
        // In pager mode a resume before setUserVisibility(true) only records the event, and that
        // later call does the check.
        if (isViewPager && !isUserVisible) return
        processAll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun hidden() {
        event = Lifecycle.Event.ON_PAUSE
        processHidden()
    }


    init {
        lifecycleOwner.lifecycle.addObserver(this)
        recyclerView.addOnScrollListener(this)
    }

    private fun processHidden() {
        // Both positions are -1 when nothing is laid out, so the guard skips an empty list;
        // subList's end is exclusive, hence the +1.
        val firstCompletelyVisible = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisible = layoutManager.findLastVisibleItemPosition()
        if ((firstCompletelyVisible >= 0) && (lastCompletelyVisible >= 0)) {
            val adapter = recyclerView.adapter as SearchSpecificAdapter<ResultUser>
            adapter.data.subList(firstCompletelyVisible, lastCompletelyVisible + 1).forEach { it.hidden() }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        processAll()
    }

    private fun processAll() {
        val firstCompletelyVisible = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisible = layoutManager.findLastVisibleItemPosition()
        if ((firstCompletelyVisible >= 0) && (lastCompletelyVisible >= 0)) {
            val adapter = recyclerView.adapter as SearchSpecificAdapter<ResultUser>
            adapter.data.subList(firstCompletelyVisible, lastCompletelyVisible + 1).forEachIndexed { index, item ->
                val view = layoutManager.findViewByPosition(index + firstCompletelyVisible)!!
                if (processView(view)) item.visible() else item.hidden()
            }
        }
    }

    /** @return state true or false
     *
     * true will be sent if the item is considered visible:
     * - space below the item top for the bottom edge case > height * 0.8 or > recyclerViewHeight * 0.5
     * - hidden height for the top edge case < height * 0.2 or visible height > recyclerViewHeight * 0.5
     */
    private fun processView(view: View): Boolean {
        // With a RecyclerView height of 1000 and an item height of 300: at y=650, 350 > 240 counts
        // as visible, while at y=800, 200 is neither > 240 nor > 500, so it counts as hidden.
        val height = view.height
        val y = view.y
        val recyclerViewHeight = recyclerView.height
        if (y >= 0) {
            val yFromBottom = recyclerViewHeight - y
            if (yFromBottom > height * 0.8 || yFromBottom > recyclerViewHeight * 0.5) return true
        } else if (y < 0) {
            // For a row cut off at the top, y=-50 hides 50, which is under 60, so it counts as
            // visible.
            if (-y < height * 0.2 || (y + height) > recyclerViewHeight * 0.5) return true
        }
        return false

    }


}
