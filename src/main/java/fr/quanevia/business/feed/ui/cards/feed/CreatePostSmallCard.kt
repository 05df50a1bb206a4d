/*
 * Compact header for starting a post: it shows the current user's avatar, and its single action
 * field posts a CreatePostEvent on the EventBus. The avatar posts OpenProfileEvent.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.post.events.CreatePostEvent
import fr.quanevia.business.profile.events.OpenProfileEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.items.ItemType

import org.greenrobot.eventbus.EventBus

class CreatePostSmallCard(parent: ViewGroup, listener: Feed.ActionListener)
    : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_small_create_post, parent, false), listener) {

    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.action) lateinit var action: TextView

    override fun onBind(mode: Card.CardMode) {
        IVUtils.loadCircle(picture, DaoUser.getMe().picture)
        // The mode is chosen at click time from the bound item's type. SMALL_CREATE_POST_LOCAL
        // sends "local" and every other type sends "text", both with the same first value.
        action.setOnClickListener {
            if (item.type==ItemType.SMALL_CREATE_POST_LOCAL)
                EventBus.getDefault().post(CreatePostEvent("feed_header.text_field", "local"))
            else EventBus.getDefault().post(CreatePostEvent("feed_header.text_field", "text"))
        }
        picture.setOnClickListener { EventBus.getDefault().post(OpenProfileEvent()) }
    }
}
