/*
 * Supplies image items to a RecyclerView, giving each one a width derived from a shared slot size.
 * The slot is the parent's width minus 54dp on each side, and its full height, measured when the
 * first view holder is created. Binding sizes each image against the slot's aspect ratio, and a
 * click on an item hands its position to SmoothScrollHelper to center it.
 */
package carousel3

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class ImageCarouselAdapter(private val images: List<ImageItem>) :
    RecyclerView.Adapter<ImageCarouselAdapter.ImageViewHolder>() {

    data class ImageItem(val aspectRatio: Float, val resId: Int, val position: Int)

    class ImageViewHolder(val overlayableImageView: OverlayableImageView) :
        RecyclerView.ViewHolder(overlayableImageView)

    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private var aspectRatio: Float = 1f
    /**
     * Set once the slot size is measured, so later view holders reuse the first measurement.
     */
    private var sizeComputed: Boolean = false

    override fun onBindViewHolder(vh: ImageViewHolder, position: Int) {
        val image = images[position]
        // Example: a 1080x600 slot at density 3 is 756 wide (ratio 1.26); an image of ratio 0.75
        // gets width 450, while one of ratio 1.5 gets 756.
        val width =
            if (image.aspectRatio < aspectRatio) {
                (itemHeight * image.aspectRatio).roundToInt()
            } else {
                itemWidth
            }
        // Height matches the parent, so only the width varies between items.
        val params = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        vh.overlayableImageView.layoutParams = params
        vh.overlayableImageView.setImage(image.resId)
        vh.overlayableImageView.setOnClickListener {
            val rv = vh.overlayableImageView.parent as RecyclerView
            SmoothScrollHelper.scrollToCenter(rv, position)
        }
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            if (!sizeComputed) {
                // Both margins are rounded to whole pixels before being subtracted.
                itemWidth = parent.width - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 54f, Resources.getSystem().displayMetrics
                ).toInt() * 2
                itemHeight = parent.height
                aspectRatio = itemWidth.toFloat() / itemHeight
                sizeComputed = true
            }
        return ImageViewHolder(OverlayableImageView(parent.context))
    }
}
