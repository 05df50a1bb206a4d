/*
 * Header card for starting a post. It shows the current user's avatar from DaoUser.getMe() and
 * turns each tap into an EventBus event instead of calling the feed listener. Taps on the text
 * area and the action field post CreatePostEvent with mode "text", the camera and local buttons
 * use mode "picture" and "local", and the avatar posts OpenProfileEvent.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.post.events.CreatePostEvent
import fr.quanevia.business.profile.events.OpenProfileEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.IVUtils

import org.greenrobot.eventbus.EventBus

class CreatePostCard(parent: ViewGroup, listener: Feed.ActionListener)
    : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_create_post, parent, false), listener) {

    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.camera) lateinit var camera: LinearLayout
    @BindView(R.id.local) lateinit var local: LinearLayout
    @BindView(R.id.action) lateinit var action: TextView
    @BindView(R.id.text) lateinit var text: LinearLayout

    override fun onBind(mode: Card.CardMode) {
        IVUtils.loadCircle(picture, DaoUser.getMe().picture)
        // The first argument names the tapped control and the second the creation mode; these two
        // text taps differ only in the first value.
        text.setOnClickListener { EventBus.getDefault().post(CreatePostEvent("feed_header.text_btn", "text")) }
        action.setOnClickListener { EventBus.getDefault().post(CreatePostEvent("feed_header.text_field", "text")) }
        picture.setOnClickListener { EventBus.getDefault().post(OpenProfileEvent()) }
        // Camera and local buttons pass the same first value and differ only in mode.
        camera.setOnClickListener { EventBus.getDefault().post(CreatePostEvent("feed_header.picture_btn", "picture")) }
        local.setOnClickListener { EventBus.getDefault().post(CreatePostEvent("feed_header.picture_btn", "local")) }
    }

}
