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

/**
 * Binds a CardCell. A null size keeps the dimensions from the layout file.
 */
class CarouselCellViewHolder(
        private val binding: CardItemBinding,
        private val size: Size?,
        private val onClick: (CarouselItemUIModel.CarouselCellUIModel.CardCell, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bind(item: CarouselItemUIModel.CarouselCellUIModel.CardCell) {
        // The size is re-applied on every bind, so a recycled holder always gets the same
        // dimensions.
        size?.let {
            binding.root.updateLayoutParams {
                width = it.width
                height = it.height
            }
        }
        binding.root.setOnClickListener {
            onCellClick(item, it)
        }
        // The touch listener returns false, so the click listener still receives the tap.
        binding.root.setOnTouchListener { view, motionEvent ->
            onCellTouch(view, motionEvent)
        }
        // An empty image only becomes invisible and keeps its space. An empty title is removed
        // from the layout.
        if (item.image.isNullOrEmpty()) {
            binding.cellImage.isInvisible = true
        } else {
            binding.cellImage.isVisible = true
            binding.cellImage.loadImage(item.image)
        }
        if (item.title.isNullOrEmpty()) {
            binding.cellTitle.isVisible = false
        } else {
            binding.cellTitle.isVisible = true
            binding.cellTitle.setGradientText(
                item.title,
                intArrayOf(
                    Color.parseColor("#FF554A"),
                    Color.parseColor("#FF75C1"),
                    Color.parseColor("#FFAEAA")
                )
            )
        }
        // Each branch sets visibility both ways because a recycled holder keeps the previous
        // item's state.
        if (item.date != null) {
            binding.cellDate.isVisible = true
            binding.cellDate.text = item.date
        } else {
            binding.cellDate.isVisible = false
        }
    }

    private fun onCellClick(item: CarouselItemUIModel.CarouselCellUIModel.CardCell, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // The callback receives cellLayout, not the root view that was clicked.
        onClick(item, binding.cellLayout)
    }

    // Dims the cell content while it is pressed; the touch is not consumed.
    private fun onCellTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.cellTitle.alpha = 0.75f
                binding.cellDate.alpha = 0.75f
                binding.cellImage.alpha = 0.75f

            }

            // ACTION_CANCEL arrives when the carousel takes over the gesture, for example on
            // scroll. Without it the cell would stay dimmed.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.cellTitle.alpha = 1f
                binding.cellDate.alpha = 1f
                binding.cellImage.alpha = 1f

            }
        }

        return false
    }
}
