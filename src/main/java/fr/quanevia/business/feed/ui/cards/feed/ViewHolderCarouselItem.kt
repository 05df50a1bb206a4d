/*
 * Binds one image entry of a generic carousel: it sizes and spaces the picture, loads it with
 * rounded corners, and sends a tap to the feed listener only when the entry has a link.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.CarouselItem
import fr.quanevia.models.items.Item

class ViewHolderCarouselItem(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.picture)
    internal lateinit var picture: ImageView
    lateinit var listener: Feed.ActionListener

    init {
        // Fills the @BindView fields from the row view once, when the holder is created, before
        // any bind call.
        ButterKnife.bind(this, view)
    }

    fun bind(item: Item, carouselItem: CarouselItem, width: Int, height: Int, hasNextItem: Boolean, listener: Feed.ActionListener) {
        // Kept in a field so the click lambda below uses the listener passed to the latest bind.
        this.listener = listener
        picture.layoutParams.height = height
        picture.layoutParams.width = width
        // Every entry gets a left margin; only entries followed by another get a right one, so the
        // last picture has no trailing margin.
        val marginRight = if (hasNextItem) itemView.resources.getDimensionPixelSize(R.dimen.carousel_item_margin) else 0
        IVUtils.setMargin(picture, itemView.resources.getDimensionPixelSize(R.dimen.carousel_item_margin), 0, marginRight, 0)
        IVUtils.loadCenterCropRoundedCorners(picture, carouselItem.picture, QuaneviaApplication.getInstance().resources.getDimension(R.dimen.carousel_item_border_radius))
        // Items with no ctaLink get no click listener. Because holders are recycled, any listener
        // set for an earlier item is cleared.
        if (carouselItem.ctaLink != null) {
            itemView.setOnClickListener { this.listener.onCarouselItemClicked(item, carouselItem) }
        } else {
            itemView.setOnClickListener(null)
        }
    }
}
