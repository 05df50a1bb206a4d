/*
 * A horizontal list layout that enlarges the items nearest the middle of the list. After each
 * completed layout and each horizontal scroll, it walks every adapter position and scales each
 * attached item by its distance from the horizontal center. It also widens that item's side
 * margins in step with the scale. It keeps the RecyclerView so it can look up the view holders.
 */
package fr.quanevia.cymedor.presentation.adapter

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setMargins2
import kotlin.math.abs
import kotlin.math.max

class MyBabyFeaturesLayoutManager(context: Context, private val recyclerView: RecyclerView) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    private val maxScale: Float = 1.48f
    /**
     * Both margins are dp values converted with the system display metrics and truncated to whole
     * pixels.
     */
    private val baseMargin: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
        .toFloat()
    private val maxMargin: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
        .toFloat()

    // Items grow as they near the horizontal center, and their margins widen with the scale
    private fun updateItemScales() {
        val center : Float = width / 2.0f

        // Positions with no bound view holder, such as items scrolled off screen, are skipped.
        for (i in 0 until (recyclerView.adapter?.itemCount ?: 0)) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            val viewItem: View = viewHolder?.itemView ?: continue

            // For example, with width 1000 the center is 500. An item centered at 500 gets 1 ×
            // 1.48 = 1.48. One centered at 300 gets (1 − 0.4) × 1.48 ≈ 0.89, which max lifts to
            // 1.0. Only items within about a third of the half-width from the center grow.
            var scale: Float = 1 - (abs((viewItem.left + viewItem.right) / 2.0f - center) / center).coerceAtMost(1.0f)
            scale = max(1.0f, maxScale * scale)

            viewItem.scaleX = scale
            viewItem.scaleY = scale

            // Maps scale linearly onto margin: scale 1.0 gives the 10dp margin and 1.48 gives the
            // 15dp margin.
            val newMargin: Int = (baseMargin + (scale - 1.0f) * ((maxMargin - baseMargin) / (maxScale - 1.0f))).toInt()

            val marginLayoutParams = viewItem.layoutParams as? ViewGroup.MarginLayoutParams
            // The left margin stands in for both sides, and setMargins2 is called only when it
            // differs from the new value.
            if ((marginLayoutParams?.leftMargin ?: 0) != newMargin) {
                viewItem.setMargins2(newMargin, 0, newMargin, 0)
            }
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateItemScales()
    }

    override fun scrollHorizontallyBy(dX: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // The distance consumed by the base class is returned unchanged, so scaling does not
        // affect scrolling.
        val scrollHorizontallyBy: Int = super.scrollHorizontallyBy(dX, recycler, state)
        if (orientation == RecyclerView.HORIZONTAL) {
            updateItemScales()
        }
        return scrollHorizontallyBy
    }
}
