/*
 * Binds one image row: a picture from item.imageUrl with corners rounded to 5 dp, a title colored
 * by read state, and an optional subtitle shown above or beside it in firstText. Tapping plays
 * haptic feedback and reports the item with the firstImage view to TextRowClickListener.
 * secondText dims to 75% alpha while pressed.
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
import app.binding2.ImageTextPairBinding
import app.extensions.loadImageWithTag
import fr.quanevia.content.presentation.model.SectionGroupRowImageItemUIModel
import app.resources.ColorResources

class SectionGroupRowImageViewHolder(
    private val binding: ImageTextPairBinding,
    private val listener: TextRowClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private fun onRowClick(item: SectionGroupRowImageItemUIModel, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // Reports binding.firstImage to the listener, not the tapped root.
        listener.onItemClick(item, binding.firstImage)
    }

    /**
     * Returning false leaves the event to the click listener. CANCEL is handled alongside UP so an
     * aborted press restores the title's alpha.
     */
    private fun onRowTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.secondText.alpha = 0.75f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.secondText.alpha = 1f
            }
        }
        return false
    }

    fun bind(item: SectionGroupRowImageItemUIModel) {
        // 5 dp becomes pixels via system display metrics, truncated by toInt. At density 3.0 this
        // gives exactly 15 px.
        binding.firstImage.loadImageWithTag(
            model = item.imageUrl,
            radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        binding.secondText.text = item.title
        // The read state picks between two color resources on every bind, so reused holders never
        // keep a stale color.
        binding.secondText.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (item.isRead) {
                    ColorResources.textColorRead
                } else {
                    ColorResources.textColorUnread
                }
            )
        )

        // A null or empty subtitle makes firstText gone. Otherwise it is shown again and filled,
        // undoing any hiding from an earlier bind.
        if (item.subtitle.isNullOrEmpty()) {
            binding.firstText.isVisible = false
        } else {
            binding.firstText.isVisible = true
            binding.firstText.text = item.subtitle
        }

        binding.root.setOnClickListener { view -> onRowClick(item, view) }
        binding.root.setOnTouchListener { view, event -> onRowTouch(view, event) }
    }

    interface TextRowClickListener {
        fun onItemClick(item: SectionGroupRowImageItemUIModel, view: View)
    }
}
