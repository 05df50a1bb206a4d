/*
 * Adapter that shows the CarouselItem entries of one parent Item, with one ViewHolderCarouselItem
 * per entry. Each holder receives the shared ActionListener and the item size set by the host. The
 * size setters do not notify, so the host sets them before calling initCarouselItems, whose
 * notifyDataSetChanged rebinds every row with the current values.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed.ActionListener
import fr.quanevia.models.CarouselItem
import fr.quanevia.models.items.Item

class CarouselAdapter(private val listener: ActionListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays 0 until its setter runs, and each holder receives the value unchanged on bind.
     */
    private var carouselItemWidth: Int = 0
    private var carouselItemHeight: Int = 0

    fun setCarouselItemWidth(carouselItemWidth: Int) {
        this.carouselItemWidth = carouselItemWidth
    }

    fun setCarouselItemHeight(carouselItemHeight: Int) {
        this.carouselItemHeight = carouselItemHeight
    }

    /**
     * Assigned only in initCarouselItems. The item count stays 0 until then, so onBindViewHolder
     * never reads it uninitialised.
     */
    lateinit var item: Item
    private var carouselItems: ArrayList<CarouselItem> = ArrayList()

    fun initCarouselItems(item: Item, carouselItems: ArrayList<CarouselItem>) {
        this.item = item
        this.carouselItems = carouselItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderCarouselItem(LayoutInflater.from(parent.context)
                .inflate(R.layout.view_carousel_item, parent, false))
    }

    override fun getItemCount(): Int {
        return carouselItems.size
    }

    /**
     * The last flag is true only for the final position; with 3 entries, that is position 2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderCarouselItem).bind(item, carouselItems[position],
                carouselItemWidth, carouselItemHeight, (position == carouselItems.size - 1), listener)
    }
}
