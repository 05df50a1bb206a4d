/*
 * Snaps a RecyclerView so that the child nearest the middle ends up centred, both after flings
 * handled by LinearSnapHelper and whenever scrolling comes to rest. findSnapView picks the child
 * whose centre is closest to the middle of the list. calculateDistanceToFinalSnap turns that child
 * into x and y scroll offsets, and snapToCenter and scrollToPosition pass those offsets to the
 * RecyclerView. OrientationHelpers are cached per layout manager. Orientation is told apart by
 * comparing against the cached horizontal helper, so helpers must come from the getters.
 */
package app.ui.widget

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

internal class CenterSnapHelper : LinearSnapHelper() {

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    /**
     * Set in attachToRecyclerView; scrollToPosition does nothing while it is null.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Re-centres every time scrolling reaches idle, including after a drag that ends without a
     * fling.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snapToCenter(recyclerView)
            }
        }
    }

    /**
     * Reuses the cached helper unless the layout manager has changed, in which case a new helper
     * replaces it.
     */
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        } else if (horizontalHelper?.layoutManager != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        } else if (verticalHelper?.layoutManager != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    /**
     * A positive result means the child's centre is past the middle, so scrolling forward by that
     * many pixels centres it.
     */
    private fun distanceToCenter(
        layoutManager: RecyclerView.LayoutManager, targetView: View, helper: OrientationHelper
    ): Int {
        // Centre of the view as drawn, taking its current scale into account.
        val childCenter: Int
        if (helper == horizontalHelper) {
            val scaledWidth = (targetView.width * targetView.scaleX).toInt()
            // Example: width 200, scaleX 0.5 and x 40 give a scaled width of 100 and a centre of
            // 40 + 50 + 50 = 140.
            childCenter = targetView.x.toInt() + (targetView.width - scaledWidth) / 2 + (scaledWidth / 2)
        } else {
            val scaledHeight = (targetView.height * targetView.scaleY).toInt()
            childCenter = targetView.y.toInt() + (targetView.height - scaledHeight) / 2 + (scaledHeight / 2)
        }
        // With clipToPadding this is the middle of the padded area, for example start padding 16
        // and total space 400 give 216. Without it, it is half the helper's end.
        val center = if (layoutManager.clipToPadding) {
            helper.startAfterPadding + helper.totalSpace / 2
        } else {
            helper.end / 2
        }
        return childCenter - center
    }

    /**
     * Returns null when there are no children. Distances use layout bounds, so translation and
     * scale are ignored here. On a tie the earlier child wins because the comparison is strict.
     */
    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount

        if (childCount == 0) {
            return null
        }
        val center = if (layoutManager.clipToPadding) {
            helper.startAfterPadding + helper.totalSpace / 2
        } else {
            helper.end / 2
        }
        var closestChild: View? = null
        var minDistance = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childCenter = if (helper == horizontalHelper) {
                (child!!.left + child.right) / 2
            } else {
                (child!!.top + child.bottom) / 2
            }
            val distance = Math.abs(childCenter - center)
            if (distance < minDistance) {
                minDistance = distance
                closestChild = child
            }
        }

        return closestChild
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Passing null clears the stored view and adds no listener; the superclass keeps its own
        // fling handling.
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)

        // An axis gets an offset only if the layout manager scrolls that way; the other axis stays
        // 0.
        out[0] = if (layoutManager.canScrollHorizontally()) {
            distanceToCenter(
                layoutManager,
                targetView,
                getHorizontalHelper(layoutManager)
            )
        } else {
            0
        }

        out[1] = if (layoutManager.canScrollVertically()) {
            distanceToCenter(
                layoutManager,
                targetView,
                getVerticalHelper(layoutManager)
            )
        } else {
            0
        }

        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) return null

        // Vertical is checked first, so a layout manager that scrolls both ways is snapped by its
        // vertical centre.
        return when {
            layoutManager.canScrollVertically() -> findCenterView(
                layoutManager, getVerticalHelper(layoutManager)
            )

            layoutManager.canScrollHorizontally() -> findCenterView(
                layoutManager, getHorizontalHelper(layoutManager)
            )

            else -> null
        }
    }

    fun snapToCenter(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) return
        val snapView = this.findSnapView(recyclerView.layoutManager) ?: return
        val layoutManager = recyclerView.layoutManager!!
        // Example: a centre child 60 px past the middle of a vertical list gives [0, 60], which is
        // scrolled smoothly.
        val snapDistance = this.calculateDistanceToFinalSnap(layoutManager, snapView)
        recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
    }

    /**
     * If the item's view holder is bound, scrolls by exactly the offset that centres it. Otherwise
     * it only brings the position into view, without centring.
     */
    fun scrollToPosition(position: Int, smooth: Boolean) {
        if (recyclerView != null && recyclerView!!.layoutManager != null) {
            val itemView =
                (recyclerView as RecyclerView).findViewHolderForAdapterPosition(position)
            if (itemView != null) {
                val layoutManager = recyclerView!!.layoutManager!!
                val targetView = itemView.itemView
                val offSets = this.calculateDistanceToFinalSnap(layoutManager, targetView)
                if (smooth) {
                    recyclerView!!.smoothScrollBy(offSets[0], offSets[1])
                } else {
                    recyclerView!!.scrollBy(offSets[0], offSets[1])
                }
            } else if (smooth) {
                recyclerView!!.smoothScrollToPosition(position)
            } else {
                recyclerView!!.scrollToPosition(position)
            }
        }
    }
}
