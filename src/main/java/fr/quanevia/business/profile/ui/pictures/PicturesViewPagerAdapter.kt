/*
 * Backs a ViewPager of profile pictures: each Item becomes a page showing its picture, like count,
 * comment count and like button, and an empty list becomes one placeholder page. Each page view is
 * also its own key, and getItemPosition drops every page on notifyDataSetChanged, so any change
 * rebuilds all pages from items. Actions on a page update the Item in place and are reported
 * through ProfilePicturesPagerListener. isMe and relative are read only while a page is built, so
 * they take effect when pages are next instantiated.
 */
package fr.quanevia.business.profile.ui.pictures

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.like.LikeButton
import com.like.OnLikeListener

import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Relative
import fr.quanevia.models.items.Item
import fr.quanevia.utils.Formatter
import fr.quanevia.views.SquareImageView

class PicturesViewPagerAdapter(private val context: Context) : PagerAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Replaced only through items(), which also refreshes the pager.
     */
    var items: ArrayList<Item>? = null
        private set
    var listener: ProfilePicturesPagerListener? = null
    /**
     * When true, picture pages show favourite and delete controls, and the empty placeholder
     * offers to add a picture.
     */
    private var isMe = false
    private var relative: Relative? = null

    fun setMe(isMe: Boolean) {
        this.isMe = isMe
    }

    fun setRelative(relative: Relative?) {
        this.relative = relative
    }

    // region PagerAdapter

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // view to its page.
        return view === `object`
    }

    /**
     * Three items give three pages, and zero items give one placeholder page.
     */
    override fun getCount(): Int {
        // An empty list still shows a single placeholder page
        return if (items == null)
            // With no list set, the pager has no pages.
            0
        else
            if (items!!.size == 0) 1 else items!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A non-empty list builds the picture page for position, and an empty list falls through
        // to a placeholder page.
        if (items == null || items!!.size != 0) {
            val currentItem = items!![position]

            val view = this.inflater.inflate(R.layout.view_pictures_pager, null) as RelativeLayout

            val ivPicture = view.findViewById<ImageView>(R.id.iv_picture)
            val btnFavorite = view.findViewById<ImageView>(R.id.btn_favorite)
            val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)
            val tvLoves = view.findViewById<TextView>(R.id.tv_loves)
            val tvComments = view.findViewById<TextView>(R.id.tv_comments)
            val likeButton = view.findViewById<LikeButton>(R.id.like_button)
            val rllHeader = view.findViewById<RelativeLayout>(R.id.rll_header)

            IVUtils.loadCenterCrop(ivPicture, currentItem.contentPictureUrl)

            // Only the owner sees the favourite and delete controls, and a missing isFavorite is
            // drawn as not favourite.
            if (isMe) {
                if (currentItem.isFavorite != null) {
                    if (currentItem.isFavorite)
                        IVUtils.load(btnFavorite, R.drawable.icn_favorite_enabled)
                    else
                        IVUtils.load(btnFavorite, R.drawable.icn_favorite_disabled)
                } else
                    IVUtils.load(btnFavorite, R.drawable.icn_favorite_disabled)

                btnFavorite.visibility = View.VISIBLE
                ivDelete.visibility = View.VISIBLE
            } else {
                btnFavorite.visibility = View.GONE
                ivDelete.visibility = View.GONE
            }

            tvLoves.text = Formatter.formatLoves(currentItem.likesCount)
            tvComments.text = Formatter.formatComments(currentItem.commentsCount)
            likeButton.isLiked = currentItem.hasLiked

            container.addView(view)

            // Like and unlike change the Item's count and flag in place, so a page rebuilt from
            // items shows the new count.
            likeButton.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    currentItem.likesCount++
                    currentItem.hasLiked = true
                    tvLoves.text = Formatter.formatLoves(currentItem.likesCount)
                    listener?.onItemLoved(currentItem)
                }

                override fun unLiked(likeButton: LikeButton) {
                    currentItem.likesCount--
                    currentItem.hasLiked = false
                    listener?.onItemUnloved(currentItem)
                    tvLoves.text = Formatter.formatLoves(currentItem.likesCount)
                }
            })

            ivDelete.setOnClickListener {
                listener?.onItemDelete(currentItem)
            }

            // Makes this Item the single favourite: every Item is cleared and then this one is
            // set, and notifyDataSetChanged rebuilds every page through POSITION_NONE so all star
            // icons redraw. With three items where the second is the favourite, tapping the first
            // leaves only the first marked.
            btnFavorite.setOnClickListener {
                listener?.onToggleItemFavorite(currentItem)

                for (item in items!!)
                    item.isFavorite = false
                currentItem.isFavorite = true

                notifyDataSetChanged()
            }

            view.setOnClickListener {
                listener?.onItemClicked(currentItem)
            }

            rllHeader.visibility = View.VISIBLE

            return view
        } else {
            // The owner's placeholder opens the add-picture action; its background is pink when
            // relative is a girl and blue otherwise, including when no relative is set.
            if (isMe) {
                val defaultView = this.inflater.inflate(R.layout.view_my_default_pictures_pager, null)
                as RelativeLayout
                defaultView.setOnClickListener {
                    listener?.onAddPictureClicked()
                }
                container.addView(defaultView)
                val squareBackground = defaultView.findViewById<SquareImageView>(R.id.iv_square_background)

                if (relative != null && relative!!.isGirl()) {
                    squareBackground.setBackgroundColor(ContextCompat
                            .getColor(context, R.color.pink))
                } else {
                    squareBackground.setBackgroundColor(ContextCompat
                            .getColor(context, R.color.blue))
                }

                return defaultView
            } else {
                // Another profile's placeholder shows the relative's default image, which is
                // skipped when no relative is set.
                val defaultView = this.inflater.inflate(R.layout.view_her_default_pictures_pager, null)
                as RelativeLayout

                container.addView(defaultView)

                relative?.let {
                    val circleImageView = defaultView.findViewById<ImageView>(R.id.circle_image_view)
                    IVUtils.displayDefaultRelative(circleImageView, it)
                }

                return defaultView
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Detaches the view that instantiateItem added to the container.
        container.removeView(view as View)
    }

    /**
     * Receives page actions with the Item instance held in items; a like change is applied before
     * the Item is passed, but favourite flags change only after onToggleItemFavorite returns.
     */
    interface ProfilePicturesPagerListener {
        fun onItemLoved(item: Item)
        fun onItemUnloved(item: Item)
        fun onToggleItemFavorite(item: Item)
        fun onItemClicked(item: Item)
        fun onItemDelete(item: Item)
        fun onAddPictureClicked()
    }

    override fun getItemPosition(page: Any): Int {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages
        // instead of keeping stale views.
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Replaces the list and rebuilds all pages; the adapter then changes these Items in place.
     */
    fun items(items: ArrayList<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    // endregion
}
