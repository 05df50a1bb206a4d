/*
 * Returns the adapter position of the view the SnapHelper would snap to, or -1 when there is no
 * layout manager or no snap view.
 */
package app.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return -1
    val view = this.findSnapView(layoutManager) ?: return -1

    return layoutManager.getPosition(view)
}
