package app.stickers.ui

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.stickers2.Sticker
import fr.quanevia.listeners.ResultListener

/**
 * The horizontal strip of stickers under a photo: loads them through [StickerLoader] and hands the tapped one to
 * [listener]. The [Sticker.Empty] entries the loader puts at both ends are blank margins.
 */
internal class StickerPresenter(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val listener: ResultListener,
) {
    private val loader = StickerLoader(this)
    private val adapter = StickerStripAdapter { listener.onResult(it) }

    init {
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /** Loading starts here, not in the constructor; until then the strip stays empty. */
    fun start() {
        loader.load()
    }

    fun showStickers(items: List<Sticker>) {
        adapter.submitList(items)
    }

    /** A failed load leaves the strip as it is (as the previous sticker strip did): the photo can still be sent without stickers. */
    fun showError() {
    }

    private class StickerStripAdapter(
        private val onClick: (Sticker.Item) -> Unit,
    ) : ListAdapter<Sticker, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Sticker>() {
        override fun areItemsTheSame(oldItem: Sticker, newItem: Sticker) =
            oldItem === newItem || (oldItem is Sticker.Item && newItem is Sticker.Item && oldItem.id == newItem.id)

        override fun areContentsTheSame(oldItem: Sticker, newItem: Sticker) = oldItem == newItem
    }) {

        override fun getItemViewType(position: Int) = if (getItem(position) is Sticker.Item) TYPE_STICKER else TYPE_MARGIN

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val density = parent.resources.displayMetrics.density
            val view = if (viewType == TYPE_STICKER) {
                ImageView(parent.context).apply {
                    val size = (STICKER_DP * density).toInt()
                    layoutParams = RecyclerView.LayoutParams(size, size).apply { marginEnd = (GAP_DP * density).toInt() }
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
            } else {
                Space(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams((GAP_DP * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sticker = getItem(position) as? Sticker.Item ?: return
            val image = holder.itemView as ImageView
            image.loadImage(sticker.picture)
            image.setOnClickListener { onClick(sticker) }
        }

        companion object {
            private const val TYPE_STICKER = 1
            private const val TYPE_MARGIN = 2
            private const val STICKER_DP = 64
            private const val GAP_DP = 8
        }
    }
}
