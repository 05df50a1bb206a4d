/*
 * Binds one testing card in the testings carousel: a square picture as wide as the card, author,
 * sponsor line, age, counts and a like button. Each bind resets sizes, texts, margins and
 * listeners, so a recycled holder keeps nothing from the testing it showed before. Taps on the
 * author open their profile, a tap on the card opens the testing, and a like toggle updates the
 * shown count at once before reporting to the listener.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.like.LikeButton
import com.like.OnLikeListener
import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Testing
import fr.quanevia.models.items.Item
import fr.quanevia.utils.Formatter

class ViewHolderTestingsCarouselItem(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.picture)
    internal lateinit var picture: ImageView
    @BindView(R.id.like)
    internal lateinit var like: LikeButton
    @BindView(R.id.likes_count)
    lateinit var likesCount: TextView
    @BindView(R.id.product_description)
    internal lateinit var productDescription: TextView
    @BindView(R.id.comments_count)
    internal lateinit var commentsCount: TextView
    @BindView(R.id.card)
    internal lateinit var card: RelativeLayout
    @BindView(R.id.firstName)
    internal lateinit var firstName: TextView
    @BindView(R.id.profilePicture)
    internal lateinit var profilePicture: ImageView
    @BindView(R.id.sponsored)
    internal lateinit var sponsored: TextView
    @BindView(R.id.elapsed)
    internal lateinit var elapsed: TextView

    init {
        ButterKnife.bind(this, view)
    }

    fun bind(item: Item, testing: Testing, width: Int, hasNextItem: Boolean, listener: Feed.ActionListener) {
        card.layoutParams.width = width
        // Height is set to the card width, so the picture is square.
        picture.layoutParams.height = width
        val marginRight = if (hasNextItem) itemView.resources.getDimensionPixelSize(R.dimen.testings_carousel_item_margin) else 0
        // With no brand the sponsor line is made INVISIBLE, not GONE, so its space stays in the
        // layout.
        if (testing.brand != null) {
            sponsored.visibility = View.VISIBLE
            sponsored.text = itemView.resources.getString(R.string.sponsored_by, testing.brand?.firstName)
        } else
            sponsored.visibility = View.INVISIBLE
        // createdAt must be non-null or this throws; it is divided by 1000 before formatting, so
        // 90000 becomes 90.
        elapsed.text = Formatter.formatShortElapsedDuration(testing.createdAt!! / 1000)
        IVUtils.setMargin(card, itemView.resources.getDimensionPixelSize(R.dimen.testings_carousel_item_margin), 0, marginRight, 0)
        firstName.text = testing.tester?.firstName
        IVUtils.loadCircle(profilePicture, testing.tester?.picture)
        productDescription.text = testing.productDescription
        commentsCount.text = testing.commentsCount.toString()
        likesCount.text = testing.likesCount.toString()
        like.isLiked = testing.hasLiked
        IVUtils.loadCenterCrop(picture, testing.picture)
        // The uid is read at tap time; a testing with no tester or uid throws when the name or
        // picture is tapped.
        firstName.setOnClickListener { listener.onUserClicked(testing.tester?.uid!!) }
        profilePicture.setOnClickListener { listener.onUserClicked(testing.tester?.uid!!) }
        itemView.setOnClickListener { listener.onTestingClicked(testing) }
        like.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                // The shown count comes from the model's bound likesCount, not the current text:
                // with likesCount 5 a like shows 6 and an unlike shows 4; the model is not changed
                // here.
                likesCount.text = (testing.likesCount!! + 1).toString()
                listener.onTestingInCarouselLikedClicked(testing, item)
            }

            override fun unLiked(likeButton: LikeButton) {
                likesCount.text = (testing.likesCount!! - 1).toString()
                listener.onTestingInCarouselUnlikedClicked(testing, item)
            }
        })
    }
}
