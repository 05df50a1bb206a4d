/*
 * Shows an empty-state card in the feed and fills its illustration, message and call-to-action
 * label from the bound item's placeholder type. onBind fills the views on each bind. The cta click
 * handler switches on the same item type to send the tap to the feed's action listener or, for the
 * post placeholder, to the default EventBus. Both methods read the item held by the Card base
 * class, so a type needs a branch in both switches to get a label and a working button.
 */
package fr.quanevia.business.feed.ui.cards.misc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.post.events.CreatePostEvent
import fr.quanevia.models.items.ItemType

import org.greenrobot.eventbus.EventBus

class PlaceholderCard(parent: ViewGroup, listener: Feed.ActionListener): Card(LayoutInflater.from(parent.context).inflate(R.layout.card_placeholder, parent, false), listener) {

    /**
     * ButterKnife fills these three views from the ids in R.layout.card_placeholder; they are
     * lateinit, so reading one before binding throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.image)
    lateinit var image: ImageView
    @BindView(R.id.message)
    lateinit var message: TextView
    @BindView(R.id.cta)
    lateinit var cta: TextView

    override fun onBind(mode: Card.CardMode) {
        // Each branch sets every view it uses, because a recycled holder keeps the image, text and
        // visibility of its previous item. Types not listed here fall to the empty else and keep
        // whatever the last bind left.
        when (item.type) {
            ItemType.LOCAL_NO_EVENT_PLACEHOLDER -> {
                this.image.setImageResource(R.drawable.placeholder_new_event)
                // The strings are looked up through the application instance's resources, not
                // through the view's own context.
                this.message.text = QuaneviaApplication.getInstance().resources.getString(R.string.local_placeholder_event_message)
                this.cta.text = QuaneviaApplication.getInstance().resources.getString(R.string.local_placeholder_event_cta)
                this.cta.visibility = View.VISIBLE
            }
            ItemType.LOCAL_NO_POI_PLACEHOLDER -> {
                this.image.setImageResource(R.drawable.placeholder_new_place)
                this.message.text = QuaneviaApplication.getInstance().resources.getString(R.string.local_placeholder_poi_message)
                this.cta.text = QuaneviaApplication.getInstance().resources.getString(R.string.local_placeholder_poi_cta)
                this.cta.visibility = View.VISIBLE
            }
            // The mom placeholder has no call-to-action, so its button is hidden. The other
            // branches set it back to visible, so a view recycled from this branch shows it again.
            ItemType.LOCAL_NO_MOM_PLACEHOLDER -> {
                this.image.setImageResource(R.drawable.placeholder_moms)
                this.message.text = QuaneviaApplication.getInstance().resources.getString(R.string.local_placeholder_mom_message)
                this.cta.visibility = View.GONE
            }
            ItemType.LOCAL_NO_CLUB_PLACEHOLDER -> {
                this.image.setImageResource(R.drawable.placeholder_new_group)
                this.message.text = QuaneviaApplication.getInstance().resources.getString(R.string.local_placeholder_club_message)
                this.cta.text = QuaneviaApplication.getInstance().resources.getString(R.string.local_placeholder_club_cta)
                this.cta.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * The mom placeholder has no branch here because its button is hidden, and any unmatched type
     * ignores the tap.
     */
    @OnClick(R.id.cta)
    fun cta() {
        when (item.type) {
            // The post placeholder has no branch in this card's onBind, yet its tap is handled
            // here. It posts a CreatePostEvent with these two strings to the default EventBus
            // instead of calling the listener, so only that bus's subscribers react.
            ItemType.LOCAL_NO_POST_PLACEHOLDER -> EventBus.getDefault().post(CreatePostEvent("feed_header.text_field", "local"))
            ItemType.LOCAL_NO_EVENT_PLACEHOLDER -> listener.onCreateEventClicked(item)
            ItemType.LOCAL_NO_POI_PLACEHOLDER -> listener.onCreatePOIClicked(item)
            ItemType.LOCAL_NO_CLUB_PLACEHOLDER -> listener.onCreateLocalClubClicked(item)
            else -> {}
        }
    }
}
