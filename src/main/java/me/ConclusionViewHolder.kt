/*
 * Binds the final survey page, which loads the conclusion picture and sends a tap on the whole
 * page to the callback supplied by the adapter.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageViewBinding2
import app.extensions.loadImage
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel.SequencedItemUIModel.ConclusionItemUIModel

internal class ConclusionViewHolder(
    private val binding: ImageViewBinding2,
    private val onClick: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ConclusionItemUIModel) {
        // The listener is reattached on every bind, but it ignores the item, so every conclusion
        // page triggers the same callback.
        binding.root.setOnClickListener {
            onClick.invoke()
        }
        binding.root.loadImage(item.conclusionPictureUrl)
    }
}
