/*
 * Binds one calendar-style row: an image loaded from item.imageUrl with a 5 dp corner radius, a
 * title colored by read state, and an optional date label. Tapping the row plays haptic feedback
 * and reports the item together with the iconFirst view to RowClickListener. During a press, a
 * touch listener dims the title to 75% alpha.
 */
package me

import android.content.res.Resources
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.IconTextPairBinding
import app.extensions.loadImageWithTag
import fr.quanevia.content.presentation.model.SectionGroupRowCalendarItemUIModel
import app.resources.ColorResources

class SectionGroupRowCalendarViewHolder(
    private val binding: IconTextPairBinding,
    private val listener: RowClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private fun onRowClick(item: SectionGroupRowCalendarItemUIModel, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // Passes binding.iconFirst to the listener, not the clicked root view.
        listener.onRowClick(item, binding.iconFirst)
    }

    /**
     * Returns false so the click listener still fires. UP and CANCEL both restore full opacity.
     */
    private fun onRowTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.labelSecond.alpha = 0.75f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.labelSecond.alpha = 1f
            }
        }
        return false
    }

    fun bind(item: SectionGroupRowCalendarItemUIModel) {
        // The radius converts 5 dp to pixels using the system display metrics and truncates with
        // toInt. For example, at 420 dpi the density is 2.625, so 5 × 2.625 = 13.125 gives 13 px.
        binding.iconFirst.loadImageWithTag(
            model = item.imageUrl,
            radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        binding.labelSecond.text = item.title
        // The color is chosen on every bind, so a recycled row switches correctly between read and
        // unread.
        binding.labelSecond.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (item.isRead) {
                    ColorResources.textColorRead
                } else {
                    ColorResources.textColorUnread
                }
            )
        )
        // Null and empty dates both hide the label as gone, so it takes no space. Visibility is
        // set in both branches because holders are reused.
        if (item.date.isNullOrEmpty()) {
            binding.labelFirst.isVisible = false
        } else {
            binding.labelFirst.isVisible = true
            binding.labelFirst.text = item.date
        }
        binding.root.setOnClickListener { view -> onRowClick(item, view) }
        // The touch listener only changes alpha, while the click listener carries the action. Both
        // are replaced on each bind.
        binding.root.setOnTouchListener { view, event -> onRowTouch(view, event) }
    }
    interface RowClickListener {
        fun onRowClick(item: SectionGroupRowCalendarItemUIModel, view: View)
    }
}
