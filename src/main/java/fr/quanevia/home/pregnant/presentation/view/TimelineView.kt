/*
 * Shows a horizontally scrolling row of 39 selectable labels, each tagged with its index from 0 to
 * 38. A tap or a call to selectItem clears the old selection, marks the new view and scrolls it
 * toward the center, but only taps report the index through onTimelineClicked. Selection lives
 * only in each child's isSelected flag, so every lookup scans the group's children.
 */
package fr.quanevia.home.pregnant.presentation.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.extensions.getPluralString
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.SecondaryResourceIds
import com.google.android.material.chip.ChipGroup
import widget.IconLabelRow

class TimelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    /**
     * This is the scroll view's only child, with 16dp start and end padding and 10dp between
     * items, converted using the system display metrics.
     */
    private val chipGroup = ChipGroup(context).apply {
        clipToPadding = true
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0
        )
        chipSpacingHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
        ).toInt()
        isSingleSelection = true
    }
    /**
     * Receives the tapped index and is not called by selectItem.
     */
    var onTimelineClicked: ((Int) -> Unit)? = null

    init {
        addView(chipGroup)
        // The loop index is both the quantity passed to the plural label and the tag that
        // selectItem matches.
        for (i in 0..38) {
            val chip = createChip(context.resources.getPluralString(SecondaryResourceIds.timelineLabel, i), i) {
                onChipClicked(i, it)
            }
            chipGroup.addView(chip)
        }
    }

    private fun createChip(text: String, position: Int, listener: OnClickListener): IconLabelRow {
        val chip = IconLabelRow(context)
        chip.setText(text)
        chip.tag = position
        chip.setTextColor(ContextCompat.getColorStateList(chip.context, ColorResources.timelineChipText))
        chip.isSelected = false
        chip.setBackgroundResource(DrawableIds.timelineChipBackground)
        chip.setOnClickListener(listener)
        return chip
    }

    private fun onChipClicked(position: Int, view: View) {
        // Tapping the item that is already selected does nothing, and the callback is not fired.
        if (view.isSelected) return
        chipGroup.children.firstOrNull { it.isSelected }?.isSelected = false
        view.isSelected = true

        scrollToSelected(true)

        onTimelineClicked?.invoke(position)
    }

    // Scrolls so that the selected chip ends up horizontally centered
    private fun scrollToSelected(animated: Boolean) {
        val selected = chipGroup.children.firstOrNull { it.isSelected } ?: return

        // For example, a 1000px wide view and a 200px item whose left edge is at 1200 give 1200 -
        // 400 = 800, which leaves 400px on each side.
        val scrollX = (selected.left - (this@TimelineView.width - selected.width) / 2)
        val scrollY = selected.top

        if (animated) {
            smoothScrollTo(scrollX, scrollY)
        } else {
            scrollTo(scrollX, scrollY)
        }
    }

    fun selectItem(position: Int, animated: Boolean) {
        // An unknown position still clears the current selection, so nothing is selected and no
        // scroll happens.
        val newSelection = chipGroup.children.firstOrNull { it.tag == position }
        chipGroup.children.firstOrNull { it.isSelected }?.isSelected = false
        newSelection?.isSelected = true

        // Posted so the scroll runs after layout, when the width and child positions are known.
        post {
            scrollToSelected(animated)
        }
    }
}
