/*
 * Binds one carousel image: it forces the root to the given pixel width and height, loads the
 * picture with corners rounded by a dimension resource, and makes the item clickable only when it
 * carries a CTA URL.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageViewBinding
import extensions.loadRoundedImage
import resources.DimenIds
import fr.quanevia.content.presentation.model.AdvertisingCarouselItemUIModel

class CarouselViewHolder(private val binding: ImageViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AdvertisingCarouselItemUIModel, carouselItem: AdvertisingCarouselItemUIModel.CarouselItemUIModel, width: Int, height: Int, listener: AdvertisingCarouselViewHolder.OnCarouselActionListener) {
        binding.root.apply {
            layoutParams.height = height
            layoutParams.width = width
        }
        binding.root.loadRoundedImage(carouselItem.pictureUrl, itemView.context.resources.getDimensionPixelSize(DimenIds.cornerRadius))

        // The listener is explicitly cleared in the else branch because holders are recycled, so a
        // previous item's click handler would otherwise stay active on an item without a URL.
        if (!carouselItem.ctaUrl.isNullOrEmpty()) {
            itemView.setOnClickListener { listener.onCarouselItemClick(item, carouselItem.ctaUrl) }
        } else {
            itemView.setOnClickListener(null)
        }
    }
}
