/*
 * Fills a point-of-interest feed card from its bound item and sends the user's taps to the feed's
 * action listener. onBind picks the picture source, formats distance and type through MapExt,
 * builds the address line from two optional fields, and shows the like state and the counts.
 * love() and brand() are ButterKnife click handlers on the love views and the call-to-action view,
 * and they read the item at tap time.
 */
package fr.quanevia.business.feed.ui.cards.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.extensions.MapExt
import fr.quanevia.extensions.toPOI
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.spaced

class POICard(parent: ViewGroup, listener: Feed.ActionListener) : fr.quanevia.business.feed.ui.cards.Card(LayoutInflater.from(parent.context).inflate(R.layout.card_poi, parent, false), listener) {

    @BindView(R.id.picture) internal lateinit var picture: ImageView
    @BindView(R.id.name) internal lateinit var name: TextView
    @BindView(R.id.distance) internal lateinit var distance: TextView
    @BindView(R.id.type) internal lateinit var type: TextView
    @BindView(R.id.locationLayout) internal lateinit var locationLayout: LinearLayout
    @BindView(R.id.location) internal lateinit var location: TextView
    @BindView(R.id.posts) internal lateinit var posts: TextView
    @BindView(R.id.loves) internal lateinit var loves: TextView
    @BindView(R.id.lovesIcn) internal lateinit var lovesIcn: ImageView
    @BindView(R.id.review) internal lateinit var review: TextView
    @BindView(R.id.ownerName) internal lateinit var ownerName: TextView
    @BindView(R.id.ownerPicture) internal lateinit var ownerPicture: ImageView
    @BindView(R.id.brandCta) internal lateinit var brandCta: TextView

    override fun onBind(mode: CardMode) {
        // With no picture URL, an avatar is drawn from item.action, the same field that gives the
        // type label below.
        if (item.picture == null) {
            IVUtils.displayPoiSquaredAvatar(picture, item.action)
        } else {
            IVUtils.loadCenterCrop(picture, item.picture)
        }
        name.text = item.title
        distance.text = MapExt.toDistance(item.distance)
        type.text = MapExt.toPOI(item.action)


        // The address joins subtitle and actionSecondary with a comma only when both are present:
        // "12 rue X" and "Paris" give "12 rue X, Paris", a null subtitle with "Paris" gives
        // "Paris", and a null actionSecondary leaves the subtitle unchanged.
        var address =
                item.subtitle

        if (address != null && item.actionSecondary != null)
            address += ", "

        if (item.actionSecondary != null)
            address = (address ?: "") + item.actionSecondary

        // if we don't have any address data, hide the address data
        if (address == null || address.isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the row's space, so the card's layout does not shift
            // when there is no address.
            locationLayout.visibility = View.INVISIBLE
        } else {
            locationLayout.visibility = View.VISIBLE
            location.text = address

        }
        posts.text = item.commentsCount.spaced()
        loves.text = item.likesCount.spaced()
        if (item.hasLiked) {
            lovesIcn.setImageResource(R.drawable.icn_love_active_red)
        } else {
            lovesIcn.setImageResource(R.drawable.icn_love_grey)
        }
        itemView.setOnClickListener { listener.onItemClicked(item) }

        review.text = item.share
        ownerName.text = item.description

        IVUtils.loadCircle(ownerPicture, item.contentPictureUrl)

        val cta = item.externalLink
        // A null or empty external link hides the call-to-action and frees its space with GONE, so
        // brand() can only be tapped when a link exists.
        if (cta == null || cta.isEmpty()) brandCta.visibility = View.GONE else brandCta.visibility = View.VISIBLE

    }

    @OnClick(R.id.lovesIcn, R.id.loves)
    fun love() {
        // The current hasLiked flag picks the event, so each tap asks for the opposite state. The
        // icon itself is only updated on the next bind.
        if (item.hasLiked)
            listener.onUnlikedClicked(item)
        else
            listener.onLikedClicked(item)
    }

    @OnClick(R.id.brandCta)
    fun brand() {
        listener.onItemCtaClicked(item)
    }
}
