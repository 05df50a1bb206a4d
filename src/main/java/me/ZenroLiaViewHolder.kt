/*
 * Fills an editorial card with the author's avatar clipped to a circle, the name, the certified
 * badge, the title and the picture; a tap anywhere on the card passes the whole item to
 * ZenroLiaListener.
 */
package me

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardItemBinding2
import app.extensions.loadImage
import fr.quanevia.content.presentation.model.ZenroLiaItemUIModel
import ui.loadCircleImage

/** An editorial card of the feed: its author (picture, name, certified badge), its title and picture. */
class ZenroLiaViewHolder(
    private val binding: CardItemBinding2,
    private val listener: ZenroLiaListener,
) : RecyclerView.ViewHolder(binding.root) {

    interface ZenroLiaListener {
        fun onEditoClicked(item: ZenroLiaItemUIModel)
    }

    fun bind(item: ZenroLiaItemUIModel) {
        binding.firstImage.loadCircleImage(item.ownerPictureUrl)
        binding.firstText.text = item.ownerUsername
        // GONE frees the badge's space for authors who are not certified, and setting visibility
        // both ways keeps a recycled card from showing the previous author's badge.
        binding.thirdImage.visibility = if (item.ownerIsCertified) View.VISIBLE else View.GONE
        binding.secondText.text = item.title
        binding.secondImage.loadImage(item.pictureUrl)
        binding.root.setOnClickListener { listener.onEditoClicked(item) }
    }
}
