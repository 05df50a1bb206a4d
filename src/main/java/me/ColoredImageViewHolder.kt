/*
 * Binds one colored-image cell by loading its picture, coloring its content area from the item's
 * color string and showing its title. A tap anywhere on the cell sends the bound item to the click
 * callback.
 */
package me

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardImageBinding3
import app.extensions.loadImage
import fr.quanevia.content.presentation.model.ColoredImageCellItemUIModel

class ColoredImageViewHolder(
    private val binding: CardImageBinding3,
    private val onClick: (ColoredImageCellItemUIModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ColoredImageCellItemUIModel) {
        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows.
        binding.root.setOnClickListener { onCellClick(item, it) }
        binding.iconView.loadImage(item.imageUrl)
        // Falls back to white when the color string cannot be parsed
        binding.contentLayout.setBackgroundColor(
            try { Color.parseColor(item.backgroundColor) }
            catch (throwable: Throwable) { Color.WHITE }
        )
        binding.descriptionText.text = item.title
    }

    /**
     * The tapped view is ignored, and only the item reaches the callback.
     */
    private fun onCellClick(item: ColoredImageCellItemUIModel, view: View) {
        onClick(item)
    }

}
