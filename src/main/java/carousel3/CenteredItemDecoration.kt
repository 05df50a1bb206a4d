package carousel3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CenteredItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Relies on the item having an explicit width in its layout params, such as the width set
        // in onBindViewHolder.
        val availableSpace = parent.width - view.layoutParams.width

        val padding = (availableSpace / 2).toInt()
        // Pads the first item's left and the last item's right so the end items can reach the
        // centre. A single item gets only left padding.
        when (position) {
            0 -> outRect.left = padding // Add padding to the left of the first item
            (state.itemCount - 1) -> outRect.right = padding
            // Add padding to the right of the last item
        }
    }
}
