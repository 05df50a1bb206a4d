/*
 * Binds a carousel row: it computes a fixed cell size from the row's display info, builds a fresh
 * CarouselAdapter for the cards and attaches it to the inner list. The adapter created in bind is
 * state shared with findViewHolderForItem, pauseReadableImages and items, so bind must run before
 * any of them is used.
 */
package app.carousel

import android.content.res.Resources
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerViewBinding
import app.carousel.ui.ReadableImageViewHolder
import carousel2.CarouselAdapter
import app.trackable.RecyclerTrackableDataViewHolder
import fr.quanevia.content.presentation.model.CarouselItemUIModel

class CarouselViewHolder(
    private val binding: RecyclerViewBinding,
    private val listener: CarouselAdapter.CarouselListener,
    private val recyclerView: RecyclerView
) : RecyclerTrackableDataViewHolder(
    itemView = binding.root,
    recyclerView = binding.rvList
) {

    /**
     * Any access before the first bind throws UninitializedPropertyAccessException, and each bind
     * replaces the previous adapter.
     */
    private lateinit var adapter: CarouselAdapter

    fun findViewHolderForItem(item: CarouselItemUIModel.CarouselCellUIModel): RecyclerView.ViewHolder? {
        val viewHolder =
            binding.rvList.findViewHolderForAdapterPosition(adapter.currentList.indexOf(item))
        return viewHolder
    }

    fun pauseReadableImages() {
        // Only existing holders for readable-image cells are reached: the as? cast skips positions
        // without one, and each holder found gets showImage().
        adapter.currentList.forEachIndexed { index, item ->
            if (item is CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel) {
                (binding.rvList.findViewHolderForAdapterPosition(index) as? ReadableImageViewHolder)?.showImage()
            }
        }
    }

    override val items: List<*> get() = adapter.currentList

    fun bind(item: CarouselItemUIModel) {
        // Without displayInfoUIModel, itemSize stays null and is passed to the adapter as null.
        val itemSize = item.displayInfoUIModel?.let { displayInfo ->
            ItemSizeCalculator.computeSize(
                ItemSizeCalculator.ItemInfo(
                    recyclerViewWidth = recyclerView.width - recyclerView.paddingStart,
                    visibleItemCount = displayInfo.visibleItemCount,
                    lastItemVisiblePercentage = displayInfo.lastItemVisiblePercentage,
                    spacingWidth = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    itemRatio = displayInfo.itemRatio
                )
            )
        }
        // A new adapter is made on every bind, so the size computed above applies to every cell of
        // this row.
        adapter = CarouselAdapter(
            listener = listener,
            itemSize = itemSize
        )

        // Inside with, a bare adapter resolves to rvList.adapter, so the holder's own adapter is
        // named through this@CarouselViewHolder. The list is submitted before the adapter is
        // attached.
        with(binding.rvList) {
            this@CarouselViewHolder.adapter.submitList(item.cards)
            adapter = this@CarouselViewHolder.adapter
        }
    }
}
