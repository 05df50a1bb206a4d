/*
 * Insets the items of a LinearLayoutManager list so that the first and last items can sit in the
 * middle of the RecyclerView, with spacing between neighbours. The widths of the first and last
 * items are remembered between calls so that a change in size triggers a fresh pass of the
 * decorations after layout.
 */
package app.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.OneShotPreDrawListener

internal class EdgeSpacingItemDecoration(
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * Starts at -1, so the first call with a measured or zero width counts as a change.
     */
    private var firstItemWidth = -1

    private var lastItemWidth = -1

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = (view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
        // The cast throws if the list does not use a LinearLayoutManager.
        val layoutManager = parent.layoutManager as LinearLayoutManager

        when (position) {
            0 -> {
                // Width changed: recompute the decorations once the view is laid out.
                if (view.width != firstItemWidth) {
                    OneShotPreDrawListener.add(view) { parent.invalidateItemDecorations() }
                }

                firstItemWidth = view.width

                // Centres the first item: parent 1080 and item 400 give a left inset of 540 - 200
                // = 340.
                outRect.left = parent.width / 2 - view.width / 2

                if (layoutManager.itemCount > 1) {
                    outRect.right = spacing / 2
                } else {
                    // With a single item, equal insets on both sides keep it centred.
                    outRect.right = outRect.left
                }
            }

            // Mirrors the first-item case on the right edge. It is checked after 0, so a single
            // item is handled by the branch above.
            layoutManager.itemCount - 1 -> {
                if (view.width != lastItemWidth) {
                    OneShotPreDrawListener.add(view) { parent.invalidateItemDecorations() }
                }

                lastItemWidth = view.width

                outRect.right = parent.width / 2 - view.width / 2

                outRect.left = spacing / 2
            }

            else -> {
                // Half the spacing on each side, so two neighbours end up a full spacing apart.
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}
