package app.carousel.ui

import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PremiumTagBinding
import fr.quanevia.content.presentation.model.CarouselItemUIModel
import app.extensions.loadImage

/**
 * Binds a TextCell. There is no touch listener, so a press gives haptic feedback but no dimming.
 */
class CarouselTextCellViewHolder(
        private val binding: PremiumTagBinding,
        private val size: Size?,
        private val onClick: (CarouselItemUIModel.CarouselCellUIModel.TextCell, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CarouselItemUIModel.CarouselCellUIModel.TextCell) {
        size?.let {
            binding.root.updateLayoutParams {
                width = it.width
                height = it.height
            }
        }
        binding.root.setOnClickListener {
            onCellClick(item, it)
        }

        // An empty image stays invisible and keeps its space, while an empty title is removed from
        // the layout.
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
            binding.cellTitle.text = item.title
        }
        // The premium tag is set on every bind, so a recycled holder never keeps a stale tag.
        binding.premiumTag.isVisible = item.isPremium
    }

    private fun onCellClick(item: CarouselItemUIModel.CarouselCellUIModel.TextCell, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // The callback receives cellLayout, not the clicked root view.
        onClick(item, binding.cellLayout)
    }
}
