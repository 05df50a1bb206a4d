/*
 * Shows sticker packs as clickable background-image cards in a RecyclerView. submitPacks passes
 * lists to ListAdapter, which diffs them by id and by full equality. onCreateViewHolder inflates
 * one card binding per holder, and onBindViewHolder hands the pack at each position to its holder,
 * which loads the background URL and reports clicks through onClick.
 */
package ui.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.CardImageBinding
import image.ImageLoader
import fr.quanevia.business.stickers.packs.data.model.StickerPackDataModel

class StickerPackAdapter(
    private val onClick: (StickerPackDataModel) -> Unit
) : ListAdapter<StickerPackDataModel, StickerPackAdapter.BindingViewHolder>(
    object : DiffUtil.ItemCallback<StickerPackDataModel>() {
        /**
         * A matching id marks the same pack, so an edited pack is animated as a change rather than
         * as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: StickerPackDataModel, newItem: StickerPackDataModel) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: StickerPackDataModel, newItem: StickerPackDataModel) =
            oldItem == newItem
    }
) {

    fun submitPacks(packs: List<StickerPackDataModel>) {
        submitList(packs)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // This extension lets the nested holder use the adapter's private onClick without storing it.
    private fun BindingViewHolder.bind(stickerPack: StickerPackDataModel) {
        bindPack(stickerPack, onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        CardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run(::BindingViewHolder)

    class BindingViewHolder(private val binding: CardImageBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun getBackgroundImage(): ImageView = binding.cardStickerPackUnlockedBackgroundPicture

        fun bindPack(stickerPack: StickerPackDataModel, clickListener: (StickerPackDataModel) -> Unit) {
            ImageLoader.getRequestManager(getBackgroundImage().context).load(stickerPack.backgroundUrl).into(getBackgroundImage())
            // The lambda captures the pack bound here, so rebinding a recycled holder swaps in the
            // new pack.
            getBackgroundImage().setOnClickListener { view ->
                clickListener(stickerPack)
            }
        }
    }
}
