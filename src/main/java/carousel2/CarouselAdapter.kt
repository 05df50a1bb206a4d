/*
 * Shows carousel cells in a RecyclerView, picking one of five view holders per cell subtype and
 * forwarding taps to a CarouselListener. getItemViewType maps each item's subtype to an integer
 * constant, RecyclerView hands that constant to onCreateViewHolder to inflate the matching
 * binding, and onBindViewHolder casts the item back to the subtype its holder expects. These three
 * mappings must stay in step, or a cast fails or the unknown-type exception is thrown. Updates go
 * through ListAdapter's submitted list, diffed by item id and then by equality.
 */
package carousel2

import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardItemBinding
import app.binding2.ProfileCardBinding2
import app.binding2.FrameImageTextBinding
import app.binding2.PremiumCardBinding2
import app.binding2.PremiumTagBinding
import app.carousel.ui.CarouselCellViewHolder
import app.carousel.ui.CarouselIconCellViewHolder
import app.carousel.ui.CarouselTextCellViewHolder
import app.carousel.ui.ZenroLiaViewHolder
import app.carousel.ui.ReadableImageViewHolder
import fr.quanevia.content.presentation.model.CarouselItemUIModel

/**
 * itemSize is handed unchanged to the holders that take a size and may be null.
 */
class CarouselAdapter(
    private val listener: CarouselListener,
    private val itemSize: Size?
) : ListAdapter<CarouselItemUIModel.CarouselCellUIModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<CarouselItemUIModel.CarouselCellUIModel>() {

        /**
         * Called only for pairs already matched by id; equality decides whether a matched cell
         * must be rebound.
         */
        override fun areContentsTheSame(
            oldItem: CarouselItemUIModel.CarouselCellUIModel,
            newItem: CarouselItemUIModel.CarouselCellUIModel
        ): Boolean = oldItem == newItem

        /**
         * Identity rests on the id alone, so a cell that keeps its id but changes its data is
         * updated in place rather than removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: CarouselItemUIModel.CarouselCellUIModel,
            newItem: CarouselItemUIModel.CarouselCellUIModel
        ): Boolean = oldItem.id == newItem.id

    }
) {

    // The Int received here is the view type returned by getItemViewType, not an adapter position;
    // any value outside the five constants throws.
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (position) {
            VERTICAL_IMAGE_TYPE -> {
                CarouselTextCellViewHolder(
                    PremiumTagBinding.inflate(inflater, parent, false),
                    itemSize
                ) { model, view ->
                    listener.onVerticalImageClicked(
                        model,
                        view
                    )
                }
            }
            READABLE_IMAGE_TYPE -> {
                ReadableImageViewHolder(
                    PremiumCardBinding2.inflate(inflater, parent, false),
                    itemSize
                ) { model, view ->
                    val items = currentList.filterIsInstance<CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel>()
                    listener.onReadableImageClicked(
                        items,
                        items.indexOf(model),
                        view
                    )
                }
            }
            FEATURED_EDITO_TYPE -> {
                // This holder gets null where the others get itemSize, and its click callback
                // passes only the cell, with no view.
                ZenroLiaViewHolder(
                    FrameImageTextBinding.inflate(inflater, parent, false),
                    null,
                    object :
                        ZenroLiaViewHolder.ZenroLiaActionListener {
                        override fun onFeaturedItemClick(zenroLiaCell: CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel) {
                            listener.onZenroLiaClicked(zenroLiaCell)
                        }
                    }
                )
            }
            CALENDAR_TYPE -> {
                CarouselCellViewHolder(
                    CardItemBinding.inflate(inflater, parent, false),
                    itemSize
                ) { model, view ->
                    listener.onCalendarClicked(
                        model,
                        view
                    )
                }
            }
            CLUB_TYPE -> {
                CarouselIconCellViewHolder(
                    ProfileCardBinding2.inflate(inflater, parent, false),
                    itemSize
                ) { model, view ->
                    listener.onClubClicked(
                        model,
                        view
                    )
                }
            }
            else -> throw Exception("unknown type : $position")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast assumes the holder was created for this item's view type; the when has no else
        // branch, so a holder of any other class is left unbound.
        when (holder) {
            is CarouselTextCellViewHolder -> holder.bind(item as CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel)
            is ReadableImageViewHolder -> holder.bind(item as CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel)
            is ZenroLiaViewHolder -> holder.bind(item as CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel)
            is CarouselCellViewHolder -> holder.bind(item as CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel)
            is CarouselIconCellViewHolder -> holder.bind(item as CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel)
        }
    }

    // As an expression this when compiles without else only because the five branches cover every
    // CarouselCellUIModel subtype; a new subtype needs a new constant, holder and bind branch.
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel -> VERTICAL_IMAGE_TYPE
            is CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel -> READABLE_IMAGE_TYPE
            is CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel -> FEATURED_EDITO_TYPE
            is CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel -> CALENDAR_TYPE
            is CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel -> CLUB_TYPE
        }

    // One callback per cell subtype; all but onZenroLiaClicked also receive the tapped view.
    interface CarouselListener {
        fun onVerticalImageClicked(item: CarouselItemUIModel.CarouselCellUIModel.VerticalImageCellUIModel, view: View)
        fun onReadableImageClicked(
            items: List<CarouselItemUIModel.CarouselCellUIModel.ReadableImageCellUIModel>,
            position: Int,
            view: View
        )
        fun onCalendarClicked(item: CarouselItemUIModel.CarouselCellUIModel.CalendarCellUIModel, view: View)
        fun onClubClicked(item: CarouselItemUIModel.CarouselCellUIModel.ClubCellUIModel, view: View)
        fun onZenroLiaClicked(item: CarouselItemUIModel.CarouselCellUIModel.ZenroLiaCellUIModel)
    }

    // View type ids shared by getItemViewType and onCreateViewHolder; they must stay distinct.
    companion object {
        private const val VERTICAL_IMAGE_TYPE = 0
        private const val READABLE_IMAGE_TYPE = 1
        private const val FEATURED_EDITO_TYPE = 2
        private const val CALENDAR_TYPE = 3
        private const val CLUB_TYPE = 4
    }
}
