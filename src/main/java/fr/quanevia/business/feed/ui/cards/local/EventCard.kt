/*
 * Fills an event card from the bound item: picture, title, distance, a location line built from
 * two address parts, date, an optional description, and either a call to action or post and member
 * counts. The owner picture and organiser line are cleared when absent. A tap on the card or on
 * the redirectBrand view opens the item, redirectMap opens the event on the map, and the owner
 * image opens user information.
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
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.extensions.MapExt
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.spaced

class EventCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_event, parent, false), listener) {
    /**
     * These fields are lateinit, so they must be bound to the card_event views before onBind reads
     * them, or Kotlin throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.cta) lateinit var cta: TextView
    @BindView(R.id.date) lateinit var date: TextView
    @BindView(R.id.description) lateinit var description: TextView
    @BindView(R.id.distance) lateinit var distance: TextView
    @BindView(R.id.location) lateinit var location: TextView
    @BindView(R.id.locationLayout) lateinit var locationLayout: LinearLayout
    @BindView(R.id.members) lateinit var members: TextView
    @BindView(R.id.meta) lateinit var meta: LinearLayout
    @BindView(R.id.name) lateinit var name: TextView
    @BindView(R.id.ownerImage) lateinit var ownerImage: ImageView
    @BindView(R.id.ownerName) lateinit var ownerName: TextView
    @BindView(R.id.bg) lateinit var picture: ImageView
    @BindView(R.id.posts) lateinit var posts: TextView

    override fun onBind(mode: Card.CardMode) {
        // Picture
        IVUtils.loadCenterCrop(picture, item.picture)

        // Name
        name.setText(item.title)

        // Distance
        distance.text = MapExt.toDistance(item.distance!!)

        // Location
        val addressFragment = item.subtitle
        val addressSecondaryFragment = item.actionSecondary
        // The parts are compared with the text "null", not with a null reference; e.g. subtitle
        // "Lyon" and actionSecondary "69003" give "Lyon, 69003", while "Lyon" and "null" give just
        // "Lyon".
        if (addressFragment == "null" && addressSecondaryFragment == "null")
            location.setText(R.string.search_local_see_map)
        else if (addressFragment == "null") {
            location.text = item.actionSecondary
        } else if (addressSecondaryFragment == "null") {
            location.text = item.subtitle
        } else {
            location.text = item.subtitle + ", " + item.actionSecondary
        }

        // Date
        date.text = DateUtils.toEventDate(item.createdAt!!)

        // Description
        val text = item.description
        // isNullOrEmpty treats null and "" alike; setting visibility in both branches lets a
        // reused view show a description again after hiding one.
        if (text.isNullOrEmpty()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = item.description
        }

        // Follow/Participate
        if (item.participants != null) {
            meta.visibility = View.GONE
            cta.visibility = View.VISIBLE
        } else {
            meta.visibility = View.VISIBLE
            cta.visibility = View.GONE

            posts.text = item.commentsCount.spaced()
            members.text = item.participantsCount!!.spaced()
        }

        // Owner
        val ownerImageUrlFragment = item.contentPictureUrl
        // With no owner picture the previous image is cleared, so a recycled view does not keep an
        // earlier owner's picture.
        if (ownerImageUrlFragment != null) {
            IVUtils.loadCircle(ownerImage, ownerImageUrlFragment)
        } else {
            ownerImage.setImageDrawable(null)
        }

        // Same for the organiser text: it is cleared when no name is present.
        if (item.action != null) {
            // The organiser line is the event_organised_by resource formatted with item.action,
            // read through the application instance's resources.
            val context = QuaneviaApplication.getInstance()
            ownerName.text = context.resources.getString(R.string.event_organised_by, item.action)
        } else {
            ownerName.text = null
        }

        // The lambda reads item when the tap happens, so it reports the item bound at that time.
        itemView.setOnClickListener { listener.onItemClicked(item) }
    }

    @OnClick(R.id.redirectBrand)
    fun redirectBrand() {
        listener.onItemClicked(item)
    }

    @OnClick(R.id.redirectMap)
    fun redirectMap() {
        // The "local" argument is the same value MomCard passes to its demand and follow jobs.
        listener.onOpenEventOnMap(item, "local")
    }

    @OnClick(R.id.ownerImage)
    fun redirectUser() {
        listener.onUserInformationClicked(item)
    }
}
