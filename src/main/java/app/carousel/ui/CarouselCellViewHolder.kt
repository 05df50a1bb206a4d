/*
 * Binds a calendar cell model into a reusable RecyclerView card: optional fixed size, icon,
 * gradient title, date line and tap handling. A press dims the content through the touch listener.
 * On release the click listener plays haptic feedback and hands the item plus the card container
 * to onClick.
 */
package app.carousel.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardItemBinding
import fr.quanevia.content.presentation.model.CarouselItemUIModel
import app.extensions.loadImage
import ui.setGradientText

class CarouselCellViewHolder(
        private val binding: CardItemBinding,
        private val size: Size?,
        private val onClick: (CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bind(item: CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel) {
        // A null size leaves the inflated layout params; a 300x200 Size fixes the root at 300 by
        // 200 pixels.
        size?.let {
            binding.root.updateLayoutParams {
                width = it.width
                height = it.height
            }
        }
        binding.root.setOnClickListener {
            onCellClick(item, it)
        }
        // Returning false here lets the root keep handling the event, so the click listener above
        // still fires.
        binding.root.setOnTouchListener { view, motionEvent ->
            onCellTouch(view, motionEvent)
        }
        // Each branch sets visibility explicitly because holders are reused. isInvisible keeps the
        // icon's space, while the title and date below use isVisible = false, which drops them
        // from layout.
        if (item.imageUrl.isNullOrEmpty()) {
            binding.iconImage.isInvisible = true
        } else {
            binding.iconImage.isVisible = true
            binding.iconImage.loadImage(item.imageUrl)
        }
        if (item.title.isNullOrEmpty()) {
            binding.titleText.isVisible = false
        } else {
            binding.titleText.isVisible = true
            binding.titleText.setGradientText(
                item.title,
                intArrayOf(
                    Color.parseColor("#FF554A"),
                    Color.parseColor("#FF75C1"),
                    Color.parseColor("#FFAEAA")
                )
            )
        }
        if (item.date != null) {
            binding.subtitleText.isVisible = true
            binding.subtitleText.text = item.date
        } else {
            binding.subtitleText.isVisible = false
        }
    }

    private fun onCellClick(item: CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // onClick gets the card container, not the clicked root received as view.
        onClick(item, binding.cardContainer)
    }

    // Dims the cell content while it is pressed; the touch is not consumed.
    private fun onCellTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.titleText.alpha = 0.75f
                binding.subtitleText.alpha = 0.75f
                binding.iconImage.alpha = 0.75f

            }

            // CANCEL restores the alpha too, so a press that turns into a scroll does not leave
            // the content dimmed.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.titleText.alpha = 1f
                binding.subtitleText.alpha = 1f
                binding.iconImage.alpha = 1f

            }
        }

        return false
    }
}
