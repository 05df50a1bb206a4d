/*
 * Renders a sponsored carousel post as an owner header above an inner list whose cell size is
 * derived from the screen width. bind measures the available space, asks ItemSizeCalculator for a
 * cell size, sizes the list, then builds a new ListingAdapter for the item and submits its
 * carousel entries. The same OnCarouselActionListener receives header taps here and is handed to
 * the adapter for item taps.
 */
package me

import android.content.res.Resources
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PostListBinding
import app.carousel.ItemSizeCalculator
import app.resources.ResourceIds
import fr.quanevia.content.presentation.model.AdvertisingCarouselItemUIModel
import fr.quanevia.utils.ViewUtils

class AdvertisingCarouselViewHolder constructor(private val binding: PostListBinding, private val listener: OnCarouselActionListener) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var adapter: ListingAdapter

    fun bind(item: AdvertisingCarouselItemUIModel) {
        val context = itemView.context

        // Available width is the screen width minus 32dp, with dp converted to pixels through the
        // system display metrics rather than the view's context.
        val width: Int = ViewUtils.getScreenWidth(context) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt()
        val maxDisplayedItems: Int = item.maxDisplayedItems
        val spacing: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
        val renderingAspectRatio: Float = item.aspectRatio

        // The fixed 0.35f and the 16dp spacing go to ItemSizeCalculator unchanged, together with
        // the item's own maximum count and aspect ratio.
        val itemInfo = ItemSizeCalculator.ItemInfo(width, maxDisplayedItems, 0.35f, spacing, renderingAspectRatio)
        val carouselSize = ItemSizeCalculator.computeSize(itemInfo)

        binding.header.setPicture(item.ownerPictureUrl, item.ownerId)
        binding.header.setOnPictureOrFirstnameClickListener { listener.onMoreClick(item.ownerId) }
        binding.header.setFirstName(item.ownerUsername)
        binding.header.setSponsored(ResourceIds.sponsored_mom_label)
        binding.header.setMoreButtonVisibility(false)

        // The list's height follows the computed cell height, so one row of cells fits exactly.
        binding.list.layoutParams.height = carouselSize.height

        // A new adapter replaces the previous one on each bind, so a recycled row does not keep
        // entries from an earlier item.
        adapter = ListingAdapter(
            item,
            carouselSize.width,
            carouselSize.height,
            listener
        )
        binding.list.adapter = adapter

        adapter.submitList(item.carouselItems)
    }

    /**
     * Callbacks for this holder: item taps carry the model and the tapped item id, and header taps
     * carry the owner id.
     */
    interface OnCarouselActionListener {
        fun onCarouselItemClick(
            model: AdvertisingCarouselItemUIModel,
            itemId: String,
        )

        fun onMoreClick(ownerId: String)
    }
}
