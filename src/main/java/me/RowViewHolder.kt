/*
 * Binds a small row with a rounded image and a title whose color shows whether the item was read.
 * A tap gives haptic feedback and passes the item and the image view to the listener, while a
 * separate touch listener dims the label during the press.
 */
package me

import android.content.res.Resources
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding2.ImageTextBinding
import extensions.loadRoundedImage
import fr.quanevia.content.presentation.model.SectionGroupSmallRowImageItemUIModel

class RowViewHolder(
    private val binding: ImageTextBinding,
    private val listener: OnRowClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SectionGroupSmallRowImageItemUIModel) {
        // The corner radius is 5 dp converted with the system display metrics, so at density 2.0
        // it is 10 px.
        binding.icon1.loadRoundedImage(item.imageUrl,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.toFloat(), Resources.getSystem().displayMetrics).toInt()
        )
        binding.label.text = item.title
        binding.label.setTextColor(ContextCompat.getColor(binding.root.context, if (item.isRead) R.color.label_read else R.color.label_unread))
        binding.root.setOnClickListener { onClickRow(item, it) }
        binding.root.setOnTouchListener { view, event -> onTouchRow(view, event) }
    }

    private fun onClickRow(item: SectionGroupSmallRowImageItemUIModel, view: View) {
        // The image view is passed instead of the tapped row, so the listener receives the
        // picture's view.
        binding.root.performHapticFeedback (HapticFeedbackConstants.VIRTUAL_KEY); listener.onRowClick(item, binding.icon1)
    }

    // Dims the label while the row is pressed; never consumes the event
    private fun onTouchRow(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // ACTION_MOVE leaves alpha unchanged, so a finger dragged off the row keeps the label
            // dimmed until UP or CANCEL.
            MotionEvent.ACTION_DOWN -> binding.label.alpha = 0.75f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.label.alpha = 1.0f
        }
        return false
    }

    interface OnRowClickListener {
        fun onRowClick(item: SectionGroupSmallRowImageItemUIModel, view: View)
    }

}
