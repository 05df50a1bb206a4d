/*
 * Shows a place's pictures in a strip, led by one add tile. The view type decides the tile:
 * position 0 inflates item_add_picture and calls onAddPoiPicture on click. Every other position is
 * a square ImageView loaded from the picture's url that calls onPoiPictureClicked. Pictures are
 * only ever appended, through addPictures.
 */
package fr.quanevia.business.pois.display

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.PoiPicture

/**
 * The strip of a place's pictures: position 0 adds a picture, picture i sits at position i + 1.
 */
class POIPicturesAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: POIPicturesListener? = null
    /**
     * Holds the pictures in display order, each shown one position later because of the add tile.
     */
    private val pictures = ArrayList<PoiPicture>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ADD) {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_picture, parent, false)) {}
        }
        val image = ImageView(context)
        // The tile's width and height are both the strip's height at creation, which makes it
        // square.
        image.layoutParams = ViewGroup.LayoutParams(parent.height, parent.height)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            holder.itemView.setOnClickListener { listener?.onAddPoiPicture() }
        } else {
            // The offset skips the add tile: position 3 shows pictures[2].
            val picture = pictures[position - 1]
            IVUtils.loadCenterCrop(holder.itemView as ImageView, picture.url)
            holder.itemView.setOnClickListener { listener?.onPoiPictureClicked(picture) }
        }
    }

    /**
     * With no pictures the count is 1, so the add tile always shows.
     */
    override fun getItemCount(): Int = pictures.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) ADD else PICTURE

    fun addPictures(newPictures: List<PoiPicture>) {
        val lastSize = pictures.size
        pictures.addAll(newPictures)
        // The new items start after the add tile and the old pictures. With 2 pictures and 3 new
        // ones, positions 3 to 5 are inserted.
        notifyItemRangeInserted(lastSize + 1, newPictures.size)
    }

    interface POIPicturesListener {
        fun onAddPoiPicture()
        fun onPoiPictureClicked(picture: PoiPicture)
    }

    companion object {
        private const val ADD = 0
        private const val PICTURE = 1
    }
}
