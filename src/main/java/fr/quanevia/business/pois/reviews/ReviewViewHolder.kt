/*
 * Shows one review row: the author's name and round picture, the review text, its age, its like
 * count and like toggle, and a popup menu. The menu offers delete on the signed-in user's own
 * reviews and report on everyone else's. bind stores the review and the listener, and the click
 * handlers read both later, so bind must run before any click. setReview and updateLove let the
 * adapter refresh only the count when it sends a partial update.
 */
package fr.quanevia.business.pois.reviews

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.like.LikeButton
import com.like.OnLikeListener

import fr.quanevia.R
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.POI
import fr.quanevia.models.Review
import fr.quanevia.utils.Formatter

class ReviewViewHolder(root: View): RecyclerView.ViewHolder(root) {

    @BindView(R.id.firstName) lateinit var firstName: TextView
    @BindView(R.id.elapsedDuration) lateinit var elapsedDuration: TextView
    @BindView(R.id.reviewText) lateinit var reviewText: TextView
    @BindView(R.id.loves) lateinit var loves: TextView
    @BindView(R.id.profilePicture) lateinit var profilePicture: ImageView
    @BindView(R.id.like) lateinit var like: LikeButton

    private lateinit var review: Review
    private lateinit var listener: ReviewsAdapter.ReviewsAdapterListener

    init {
        ButterKnife.bind(this, root)
    }

    fun bind(review: Review, poi: POI, listener: ReviewsAdapter.ReviewsAdapterListener) {
        this.listener = listener
        this.review = review
        bindContent()
    }

    @OnClick(R.id.onUserClicked)
    fun onUserClicked() {
        listener.onUserClicked(review)
    }


    private fun bindContent() {
        bindUser()
        bindText()
        bindFooter()
    }

    private fun bindUser() {
        firstName.text = review.firstname
        IVUtils.loadCircle(profilePicture, review.picture)
    }

    private fun bindText() {
        reviewText.text = review.description
    }

    private fun bindFooter() {
        // A missing like state is written back to the review as false, so the !! read below cannot
        // fail.
        if (review.isLiked == null)
            review.isLiked = false
        like.isLiked = review.isLiked!!
        // Liking and unliking both call onLikeToggle with the same review, so the listener is not
        // told which way the button went.
        like.setOnLikeListener(object : OnLikeListener{
            override fun liked(likeButton: LikeButton) {
                listener.onLikeToggle(review)
            }

            override fun unLiked(likeButton: LikeButton) {
                listener.onLikeToggle(review)
            }

        })
        updateElapsedDuration()
        updateLove()
    }

    @OnClick(R.id.onMoreClicked)
    fun onMoreClicked(v: View) {
        val me = DaoUser.getMe()
        val menu = PopupMenu(v.context, v)
        menu.inflate(R.menu.menu_review)
        // Ownership is decided by comparing the review's userId with the current user's uid: if
        // they are equal only delete is shown, otherwise only report.
        val itsMine = review.userId == me.uid
        menu.menu.findItem(R.id.action_delete).isVisible = itsMine
        menu.menu.findItem(R.id.action_report).isVisible = !itsMine
        menu.setOnMenuItemClickListener { item ->
            val id = item.itemId
            when (id) {
                R.id.action_delete -> listener.onDeleteReviewClicked(review)
                R.id.action_report -> listener.onReportReview(review)
                else -> throw Error("Unknown menu entry")
            }
            // Returning false reports the click as not consumed, after the listener has already
            // been called.
            false
        }
        menu.show()
    }

    fun setReview(review: Review) {
        this.review = review
    }

    private fun updateElapsedDuration() {
        if (review.createdAt != null)
            elapsedDuration.text = Formatter.formatShortElapsedDuration(review.createdAt!!)
    }

    /**
     * Public so that the adapter's "loves" payload can refresh just this count. A null likes
     * becomes 0 on the review itself before formatting.
     */
    fun updateLove() {
        if (review.likes == null)
            review.likes = 0
        loves.text = Formatter.formatLoves(review.likes!!)
    }


}
