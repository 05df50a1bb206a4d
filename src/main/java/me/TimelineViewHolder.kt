/*
 * Binds one timeline card with a title and subtitle, an optional label icon, an optional gradient
 * headline, a main image and a read indicator. Connector icons are hidden on the first and last
 * entries. A tap gives haptic feedback and passes the item with the main image view to onClick. A
 * separate touch listener dims the label and flattens the card while it is pressed.
 */
package me

import android.content.res.Resources
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardItemBinding3
import app.extensions.loadImageWithTag
import app.extensions.loadWithCallbacks
import app.resources.ColorResources
import app.resources.DrawableIds
import fr.quanevia.content.presentation.model.TimelineCellUIModel
import ui.loadCircleImage
import ui.setGradientText

class TimelineViewHolder(private val binding: CardItemBinding3, private val onClick: (TimelineCellUIModel, ImageView) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TimelineCellUIModel) {
        binding.root.setOnClickListener {
            binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // The main image view is passed along with the item, so the receiver gets the exact
            // view that was tapped.
            onClick(item, binding.iconFirst)
        }
        // Returning false at the end leaves every event unconsumed, so the click listener still
        // fires. This listener only changes the pressed look.
        binding.root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.labelText.alpha = 0.75f
                    binding.cardView.cardElevation = 0f

                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.labelText.alpha = 1f
                    // Restores a 2dp elevation, with the pixel value truncated to an Int before it
                    // becomes a Float.
                    binding.cardView.cardElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt().toFloat()
                }
                else -> {
                }
            }
            false
        }

        // iconSecond is hidden on the first item and iconThird on the last, so a single-item
        // timeline hides both.
        binding.iconSecond.isVisible = !item.isFirst
        binding.iconThird.isVisible = !item.isLast
        binding.labelText.text = item.title
        // A null subtitle shows empty text rather than keeping a recycled row's text.
        binding.subtitleText.text = item.labelText ?: ""
        // With no label icon the drawable is cleared, so a recycled row does not show a previous
        // icon.
        item.labelIcon?.let {
            binding.iconFourth.loadWithCallbacks(it)
        } ?: run {
            binding.iconFourth.setImageDrawable(null)
        }
        val highlightedTitle = item.highlightedTitle
        // A null or empty highlightedTitle hides the view. Otherwise the text is drawn with a
        // three-colour gradient running from start through middle to end.
        if (!highlightedTitle.isNullOrEmpty()) {
            binding.titleText.isVisible = true

            val context = binding.titleText.context
            val gradient = intArrayOf(
                ContextCompat.getColor(context, ColorResources.highlightGradientStart),
                ContextCompat.getColor(context, ColorResources.highlightGradientMiddle),
                ContextCompat.getColor(context, ColorResources.highlightGradientEnd),
            )

            binding.titleText.setGradientText(highlightedTitle, gradient)
        } else {
            binding.titleText.isVisible = false
        }
        // A null notRounded takes the same branch as true, loading with a 10dp value, and only
        // false gives a circular image.
        if (item.notRounded != false) {
            binding.iconFirst.loadImageWithTag(
                    item.imageUrl,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            )
        } else {
            binding.iconFirst.loadCircleImage(item.imageUrl)
        }

        // Both branches clear imageTintList, so the drawable keeps its own colours and only the
        // resource changes with read state.
        binding.iconFifth.setImageResource(
                if (item.isRead) {
                    binding.iconFifth.imageTintList = null
                    DrawableIds.readIndicator
                } else {
                    binding.iconFifth.imageTintList = null
                    DrawableIds.unreadIndicator
                },
        )
    }
}
