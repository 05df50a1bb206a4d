/*
 * Binds a feed item's carousel into a card: an owner header (avatar, user name, sponsored label,
 * follow button) above a RecyclerView of carousel items. On each bind, onBind works out the item
 * width from the display width and displayedItemsCount, and the height from that width and
 * aspectRatio. It hands both sizes to the card's single CarouselAdapter before attaching it and
 * loading the items. Avatar and follow clicks are passed to Feed.ActionListener along with the
 * bound item. The owner, displayedItemsCount and aspectRatio are all dereferenced with !!, so a
 * carousel missing any of them throws during bind.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.utils.GeneralUtils

import kotlin.math.roundToInt

class CarouselCard(parent: ViewGroup, listener: Feed.ActionListener)
    : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_carousel, parent, false), listener) {

    @BindView(R.id.avatar) lateinit var avatar: ImageView
    @BindView(R.id.username) lateinit var username: TextView
    @BindView(R.id.sponsored) lateinit var sponsored: TextView
    @BindView(R.id.brandFollow) lateinit var brandFollow: TextView
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView

    /**
     * Created once per card with the card's listener, then re-attached and refilled on every
     * onBind, so a recycled card reuses the same adapter instance.
     */
    private var adapter: CarouselAdapter = CarouselAdapter(listener)

    override fun onBind(mode: Card.CardMode) {
        val carouselItemWidth: Int = calculateCarouselItemWidth()
        val carouselItemHeight: Int = calculateCarouselItemHeight()

        val carouselOwner = item.carousel.owner!!
        IVUtils.loadCircle(avatar, carouselOwner.picture)

        // The list is given exactly the height of one carousel item.
        recyclerView.layoutParams.height = carouselItemHeight
        adapter.setCarouselItemHeight(carouselItemHeight)
        adapter.setCarouselItemWidth(carouselItemWidth)
        recyclerView.adapter = adapter
        // Both sizes are set on the adapter before the items are loaded, so the items use this
        // bind's dimensions.
        adapter.initCarouselItems(item, item.carousel.carouselItems)

        // Comparing with true treats a null isBrand() the same as false.
        if (item.carousel.owner!!.isBrand() == true) {
            sponsored.visibility = View.VISIBLE
        } else {
            sponsored.visibility = View.GONE
        }

        bindBrandFollow()

        username.text = item.carousel.owner!!.userName

        avatar.setOnClickListener { listener.onUserInformationClicked(item) }
    }

    private fun calculateCarouselItemWidth():Int {
        val windowManager:WindowManager = QuaneviaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display:Display = windowManager.defaultDisplay

        // Pixel margin subtracted from each item's width: 8 dp counted twice, once per side.
        val droite = GeneralUtils.convertDpToPx(8f) * 2

        val windowsWidth:Double
        // A single visible item gets 75% of the display width; any other count shares 97% of it.
        if (item.carousel.displayedItemsCount!=null && item.carousel.displayedItemsCount == 1) {
            windowsWidth = display.width * 0.75
        } else {
            windowsWidth = display.width * 0.97
        }

        // Example: a 1080 px display, 2 items and a 24 px margin give 1047.6 / 2 - 48 = 475.8,
        // which rounds to 476 px.
        val carouselItemWidth:Double = (windowsWidth / item.carousel.displayedItemsCount!!) - droite

        return carouselItemWidth.roundToInt()
    }

    private fun calculateCarouselItemHeight():Int {
        // The width is computed again here. Example: 476 px at aspectRatio 1.5 gives 317.3, which
        // rounds to 317 px.
        return (calculateCarouselItemWidth() / item.carousel.aspectRatio!!).roundToInt()
    }

    @OnClick(R.id.brandFollow)
    fun onFollowUser() {
        val carouselOwner = item.carousel.owner!!
        listener.onFollowUserClicked(item, carouselOwner.uid)
    }

    private fun bindBrandFollow() {
        // The follow button appears only for brand owners not yet followed; its text is set only
        // in that case.
        if(item.carousel.owner!!.isBrand()!=null && item.carousel.owner!!.isBrand()!!) {
            brandFollow.visibility = View.VISIBLE
            if (!item.carousel.owner!!.hasFollowed) {
                brandFollow.setText(R.string.post_add_to_followings)
            } else {
                brandFollow.visibility = View.GONE
            }
        } else {
            brandFollow.visibility = View.GONE
        }
    }
}
