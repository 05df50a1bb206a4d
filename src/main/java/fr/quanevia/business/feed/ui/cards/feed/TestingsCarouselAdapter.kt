/*
 * Feeds a horizontal list of testings, one row each, sharing one parent item, a fixed row width
 * and the feed listener. initTestingsCarouselItems must run before any binding, since item is
 * lateinit.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.models.Testing
import fr.quanevia.models.items.Item

class TestingsCarouselAdapter(private val listener: Feed.ActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var item: Item
    var testings = ArrayList<Testing>()
    var carouselItemWidth: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_testings_carousel_item, parent, false)
        return ViewHolderTestingsCarouselItem(view)
    }

    override fun getItemCount(): Int {
        return testings.size
    }

    /**
     * Only the last position gets true; with 3 testings, position 2 does.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderTestingsCarouselItem).bind(item, testings[position], carouselItemWidth, position == testings.size - 1, listener)
    }

    fun initTestingsCarouselItems(item: Item, testings: ArrayList<Testing>) {
        this.item = item
        this.testings = testings
        // Every testing takes the parent item's trackingFrom before notifyDataSetChanged redraws
        // all rows.
        for (testing in testings) {
            testing.trackingFrom = item.trackingFrom
        }
        notifyDataSetChanged()
    }
}
