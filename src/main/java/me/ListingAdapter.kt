/*
 * Creates one CarouselViewHolder per carousel page and binds it with the parent item, page size
 * and listener fixed at construction, so all pages share them. DiffUtil compares each newly
 * submitted page list with the old one, so only pages that changed are rebound.
 */
package me

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.ImageViewBinding
import fr.quanevia.content.presentation.model.AdvertisingCarouselItemUIModel

/**
 * The pages of an advertising carousel: each picture gets the size computed for the carousel and reports taps
 * with its parent [item] to [listener].
 */
class ListingAdapter(
    private val item: AdvertisingCarouselItemUIModel,
    private val width: Int,
    private val height: Int,
    private val listener: AdvertisingCarouselViewHolder.OnCarouselActionListener,
) : ListAdapter<AdvertisingCarouselItemUIModel.CarouselItemUIModel, CarouselViewHolder>(
    object : DiffUtil.ItemCallback<AdvertisingCarouselItemUIModel.CarouselItemUIModel>() {
        /**
         * Pages are matched by id, so a page that keeps its id but changes its fields is updated
         * in place rather than removed and inserted again.
         */
        override fun areItemsTheSame(
            oldItem: AdvertisingCarouselItemUIModel.CarouselItemUIModel,
            newItem: AdvertisingCarouselItemUIModel.CarouselItemUIModel,
        ) = oldItem.id == newItem.id

        /**
         * Relies on the page model's equals to decide whether a matched page must be bound again.
         */
        override fun areContentsTheSame(
            oldItem: AdvertisingCarouselItemUIModel.CarouselItemUIModel,
            newItem: AdvertisingCarouselItemUIModel.CarouselItemUIModel,
        ) = oldItem == newItem
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CarouselViewHolder(ImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        holder.bind(item, getItem(position), width, height, listener)
    }
}
