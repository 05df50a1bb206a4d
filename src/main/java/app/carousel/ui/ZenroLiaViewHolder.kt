/*
 * Binds a ZenroLia cell model into a frame with a leading picture, a title, an owner logo and an
 * owner name, resizing the root when a size is given. Images load through loadWithCallbacks and
 * texts are set directly. Taps reach the listener interface nested here, with no haptic feedback.
 */
package app.carousel.ui

import android.annotation.SuppressLint
import android.util.Size
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FrameImageTextBinding
import app.extensions.loadWithCallbacks
import fr.quanevia.content.presentation.model.CarouselItemUIModel

/**
 * Binds a ZenroLiaCell. Clicks go to ZenroLiaActionListener with the item only, not a
 * view.
 */
class ZenroLiaViewHolder(
    private val itemZenroLiaItemBinding: FrameImageTextBinding,
    private val size: Size?,
    private val zenroLiaCellActionListener: ZenroLiaActionListener
) : RecyclerView.ViewHolder(itemZenroLiaItemBinding.root) {

    /**
     * These getters read the binding on each access, giving the layout's generic view names
     * aliases that match this cell's content.
     */
    private val editoImage: AppCompatImageView get() = itemZenroLiaItemBinding.leadingIcon
    private val editoTitle: AppCompatTextView get() = itemZenroLiaItemBinding.titleText

    private val editoBrandLogo: AppCompatImageView get() = itemZenroLiaItemBinding.trailingIcon
    private val editoBrandName: AppCompatTextView get() = itemZenroLiaItemBinding.subtitleText

    interface ZenroLiaActionListener {
        fun onFeaturedItemClick(zenroLiaCell: CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel)
    }

    @SuppressLint("SetTextI18n")
    fun bind(zenroLiaItem: CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel) {
        size?.let {
            itemZenroLiaItemBinding.root.updateLayoutParams {
                width = it.width
                height = it.height
            }
        }
        editoImage.loadWithCallbacks(
            zenroLiaItem.pictureUrl
        )
        editoBrandLogo.loadWithCallbacks(
            zenroLiaItem.ownerPictureUrl
        )

        editoBrandName.text = zenroLiaItem.ownerUsername
        editoTitle.text = zenroLiaItem.title

        // itemView is the binding root handed to the ViewHolder constructor, so this listener sits
        // on the same view that the size applies to. Each bind replaces it with one for the
        // current item.
        itemView.setOnClickListener {
            onItemClick(zenroLiaItem, it)
        }
    }

    private fun onItemClick(
        zenroLiaItem: CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel,
        view: View
    ) {
        zenroLiaCellActionListener.onFeaturedItemClick(zenroLiaItem)
    }

}
