/*
 * Lays out one row of a two-column mosaic, with a fixed left cell and an optional right cell. Each
 * cell is either a square image card or a taller poster card. For each side, bind picks a builder
 * by cell subtype. The builder sizes the FrameLayout container through ItemSizeCalculator from the
 * RecyclerView's current width, then inflates a fresh card into it. currentItem keeps the last
 * bound row so that items can report the visible cells for tracking.
 */
package me

import android.content.res.Resources
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardTwoTextBinding
import app.binding2.PremiumCardBinding
import app.binding2.TwoContainerBinding
import app.carousel.ItemSizeCalculator
import app.extensions.loadWithCallbacks
import app.trackable.TrackableDataViewHolder
import fr.quanevia.content.presentation.model.MosaicRowItemUIModel
import fr.quanevia.content.presentation.model.MosaicRowItemUIModel.MosaicCellUIModel
import fr.quanevia.content.presentation.model.MosaicRowItemUIModel.MosaicCellUIModel.PosterCellUIModel
import fr.quanevia.content.presentation.model.MosaicRowItemUIModel.MosaicCellUIModel.SquareImageCellUIModel

class MosaicRowViewHolder(
    private val binding: TwoContainerBinding,
    private val recyclerView: RecyclerView,
    private val onClickListener: (MosaicCellUIModel, View) -> Unit,
) : TrackableDataViewHolder(binding.root) {
    /**
     * Null until the first bind. While it is null, items returns an empty list.
     */
    private var currentItem: MosaicRowItemUIModel? = null
    /**
     * Keeps the right slot sized like a square cell but INVISIBLE rather than GONE, so the left
     * cell keeps its half-width position.
     */
    private fun bindEmptyCell(layout: FrameLayout) {
        // The width passed in is the RecyclerView width minus 32dp of side padding, converted with
        // the system display metrics. At density 2.0, a 1080px list gives 1080 - 64 = 1016px and
        // 20px spacing. Before layout, recyclerView.width is 0, so the value would be -64.
        val params = ItemSizeCalculator.computeSize(
            ItemSizeCalculator.ItemInfo(
                recyclerViewWidth = recyclerView.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt(),
                visibleItemCount = 2,
                lastItemVisiblePercentage = 1.0f,
                spacingWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                itemRatio = 1f
            )
        )
        val layoutParams = layout.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = params.width
        layoutParams.height = params.height
        layout.layoutParams = layoutParams
        layout.removeAllViews()
        layout.visibility = View.INVISIBLE
        // Replaces any click listener left on this container by a previously bound cell, so the
        // hidden slot has no stale action.
        layout.setOnClickListener { }
    }

    /**
     * Square cards use an item ratio of 1.12, while posters use 1.5 and empty slots use 1.
     */
    private fun bindSmallCell(layout: FrameLayout, cell: SquareImageCellUIModel) {
        val params = ItemSizeCalculator.computeSize(
            ItemSizeCalculator.ItemInfo(
                recyclerViewWidth = recyclerView.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt(),
                visibleItemCount = 2,
                lastItemVisiblePercentage = 1.0f,
                spacingWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                itemRatio = 1.12f
            )
        )
        val layoutParams = layout.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = params.width
        layoutParams.height = params.height
        layout.layoutParams = layoutParams
        layout.visibility = View.VISIBLE

        // Clears any earlier card before adding one, because each bind inflates a new card instead
        // of reusing the last one.
        layout.removeAllViews()

        // The card is inflated without a parent and then added with addView, so it gets
        // FrameLayout's default match_parent size and fills the container sized above.
        val cardBinding = PremiumCardBinding.inflate(LayoutInflater.from(binding.root.context))
        layout.setOnClickListener {
            onClickListener.invoke(cell, cardBinding.root)
        }
        layout.addView(cardBinding.root)
        cardBinding.image.loadWithCallbacks(cell.imageUrl)
        // The title view is collapsed when the title is null or empty, so the image can use the
        // freed space.
        cardBinding.title.visibility = if (!cell.title.isNullOrEmpty()) View.VISIBLE else View.GONE
        cardBinding.title.text = cell.title

        cardBinding.premiumTag.visibility = if (cell.isPremium) View.VISIBLE else View.GONE
    }

    /**
     * Builds a poster card. Unlike square cards, its click also performs haptic feedback on the
     * row before notifying the listener.
     */
    private fun bindLargeCell(layout: FrameLayout, cell: PosterCellUIModel) {

        val params = ItemSizeCalculator.computeSize(
            ItemSizeCalculator.ItemInfo(
                recyclerViewWidth = recyclerView.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt(),
                visibleItemCount = 2,
                lastItemVisiblePercentage = 1.0f,
                spacingWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
                itemRatio = 1.5f
            )
        )
        val cardBinding = CardTwoTextBinding.inflate(LayoutInflater.from(binding.root.context))
        layout.removeAllViews()
        val layoutParams = layout.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = params.width
        layoutParams.height = params.height
        layout.layoutParams = layoutParams
        layout.visibility = View.VISIBLE
        layout.addView(cardBinding.root)
        cardBinding.icon.loadWithCallbacks(cell.imageUrl)
        cardBinding.subtitleText.visibility = if (!cell.title.isNullOrEmpty()) View.VISIBLE else View.GONE
        cardBinding.subtitleText.text = cell.title
        cardBinding.titleText.text = cell.subtitle
        layout.setOnClickListener {
            binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            onClickListener.invoke(cell, cardBinding.root)
        }
    }

    fun bind(item: MosaicRowItemUIModel) {
        currentItem = item
        // The left cell is non-null and has exactly these two cases. Only the right side can be
        // null, which binds an empty placeholder.
        when (item.left) {
            is SquareImageCellUIModel -> bindSmallCell(binding.firstContainer, item.left)
            is PosterCellUIModel -> bindLargeCell(binding.firstContainer, item.left)
        }
        when (item.right) {
            is SquareImageCellUIModel -> bindSmallCell(binding.secondContainer, item.right)
            is PosterCellUIModel -> bindLargeCell(binding.secondContainer, item.right)
            null -> bindEmptyCell(binding.secondContainer)
        }
    }

    /**
     * Rebuilt on every read from currentItem: left then right, with a missing right cell left out.
     * This gives one or two entries after a bind and none before.
     */
    override val items: List<Any> get() {
        val list = ArrayList<Any>()
        currentItem?.left?.let { list.add(it) }
        currentItem?.right?.let { list.add(it) }
        return list
    }
}
