/*
 * Binds a vertical image cell model into a RecyclerView card with an optional fixed size, image,
 * title and premium tag. It sets a click listener but no touch listener, so presses are not
 * dimmed. A click plays haptic feedback and passes the item and the card view to onClick.
 */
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

class CarouselTextCellViewHolder(
        private val binding: PremiumTagBinding,
        private val size: Size?,
        private val onClick: (CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel, View) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel) {
        size?.let {
            binding.root.updateLayoutParams {
                width = it.width
                height = it.height
            }
        }
        binding.root.setOnClickListener {
            onCellClick(item, it)
        }

        if (item.imageUrl.isNullOrEmpty()) {
            // isInvisible keeps the image's space so the card keeps its shape, whereas an empty
            // title below is removed from layout.
            binding.image.isInvisible = true
        } else {
            binding.image.isVisible = true
            binding.image.loadImage(item.imageUrl)
        }
        if (item.title.isNullOrEmpty()) {
            binding.text.isVisible = false
        } else {
            binding.text.isVisible = true
            binding.text.text = item.title
        }
        // This is set on every bind so a reused holder does not keep a previous item's tag.
        binding.tag.isVisible = item.isPremium
    }

    private fun onCellClick(item: CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel, view: View) {
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        onClick(item, binding.card)
    }
}
