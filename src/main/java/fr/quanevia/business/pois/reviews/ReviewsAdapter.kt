/*
 * Feeds a list whose position 0 is always the POI pictures header and whose later positions are
 * reviews, so a review's index is its position minus one throughout. The view type picks the
 * holder, and full binds go to each holder's bind. The "loves" payload redraws only a review's
 * like count. Each mutating method changes a backing list, then sends the matching notify call
 * with the same offset of one.
 */
package fr.quanevia.business.pois.reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.pois.display.POIPicturesAdapter
import fr.quanevia.models.POI
import fr.quanevia.models.PoiPicture
import fr.quanevia.models.Review

class ReviewsAdapter(private val poi: POI,
                     private val listener: ReviewsAdapterListener,
                     private val picturesListener: POIPicturesAdapter.POIPicturesListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val PICTURES = 0
        private var REVIEW = 1
    }
    private var pictures = ArrayList<PoiPicture>()
    private var reviews = ArrayList<Review>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == PICTURES) {
            val contact = LayoutInflater.from(parent.context).inflate(R.layout.view_poi_pictures, parent, false)
            holder = PoiPicturesViewHolder(contact)
        } else {
            val contact = LayoutInflater.from(parent.context).inflate(R.layout.review_view, parent, false)
            holder = ReviewViewHolder(contact)
        }
        return holder
    }

    /**
     * With a payload on a review row, the holder gets the current review and only the first
     * payload is read. Any other string sets the review without redrawing. A payload at position 0
     * is ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else if (position != 0) {
            val action = payloads[0] as String
            val holderReview = holder as ReviewViewHolder
            holderReview.setReview(reviews[position - 1])
            if (action == "loves")
                holderReview.updateLove()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            val h = holder as PoiPicturesViewHolder
            h.bind(pictures, picturesListener)
        } else {
            val currentReview = reviews[position - 1]
            val holderReview = holder as ReviewViewHolder
            holderReview.bind(currentReview, poi, listener)
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty review list still shows the pictures: 0
        // reviews gives 1 item.
        return reviews.size + 1
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) PICTURES else REVIEW

    fun setFirstReviews(newReviews: ArrayList<Review>) {
        // Keeps the given list object itself, so insertReviewAfter and onReviewRemoved later
        // modify that same list.
        this.reviews = newReviews
        notifyDataSetChanged()
    }

    fun setPictures(pictures: ArrayList<PoiPicture>) {
        // There is no notify call here, so the header shows these pictures only when it is next
        // bound.
        this.pictures = pictures
    }

    fun onReviewRemoved(review: Review) {
        // indexOf relies on Review equality. With 3 reviews, removing index 1 notifies adapter
        // position 2.
        val index = reviews.indexOf(review)
        if (index == -1)
            return
        reviews.remove(review)
        notifyItemRemoved(index + 1)
    }

    fun insertReviewAfter(newReviews : ArrayList<Review>) {
        val lastSize = this.reviews.size
        this.reviews.addAll(newReviews)
        // The header is rebound too, then the new rows start after the old last review: 5 existing
        // and 3 new reviews notify positions 6 to 8.
        notifyItemChanged(0)
        notifyItemRangeInserted(lastSize + 1, newReviews.size)
    }

    fun updateReviewLove(review: Review) {
        val index = reviews.indexOf(review)
        if (index == - 1) return
        reviews[index] = review
        notifyItemChanged(index + 1, "loves")
    }

    fun getLastReview(): Review? {
        return if (reviews.isEmpty()) null else reviews.last()
    }

    fun addPicture(picture: PoiPicture) {
        pictures.add(0, picture)
        notifyItemChanged(0)
    }

    interface ReviewsAdapterListener {
        fun onLikeToggle(review: Review)
        fun onUserClicked(review: Review)
        fun onDeleteReviewClicked(review: Review)
        fun onReportReview(review: Review)
    }


}
