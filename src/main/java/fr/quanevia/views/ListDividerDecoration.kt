/*
 * Draws a divider drawable under each visible RecyclerView child. Each divider runs from the
 * parent's left padding plus an inset to the parent's right padding. Heights and insets arrive in
 * dp and are converted to pixels once, at construction.
 */
package fr.quanevia.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds

class ListDividerDecoration(context: Context?, dividerHeightDp: Int, leftInsetDp: Int) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(context!!, DrawableIds.divider)
    /**
     * The sentinel -1 skips conversion, and at draw time it falls back to the drawable's intrinsic
     * height.
     */
    private var dividerHeight = if (dividerHeightDp == -1) -1 else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dividerHeightDp.toFloat(), Resources.getSystem().displayMetrics).toInt()
    private var leftInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            leftInsetDp.toFloat(), Resources.getSystem().displayMetrics).toInt()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + leftInset
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Each divider starts just below the child's bottom margin. Because it is drawn in
            // onDraw, it sits beneath the item views.
            val top = child.bottom + params.bottomMargin
            val bottom = top + if (dividerHeight != -1) dividerHeight else divider!!.intrinsicHeight

            divider!!.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
