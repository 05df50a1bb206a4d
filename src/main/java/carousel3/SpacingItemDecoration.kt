/*
 * Splits the gap between neighbouring items evenly, leaving no offset at the outer edges of the
 * list.
 */
package carousel3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        when (position) {
            0 -> {
                // No left offset for the first item
                outRect.left = 0
                // With spacing 16, a middle item gets 8 on each side, so each gap is 16; a sole
                // item gets 0 on both sides.
                outRect.right = if (position == (state.itemCount - 1)) 0 else (spacing / 2)
            }

            else -> {
                outRect.left = spacing / 2
                outRect.right = if (position == (state.itemCount - 1)) 0 else (spacing / 2)
            }
        }
    }
}
