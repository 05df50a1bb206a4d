/*
 * Binds a feed item to the game card layout and routes its taps to the ActionListener. When the
 * item has no game, the avatar and name come from the item itself. Otherwise they come from the
 * game's brand, and a follow label may be shown. The background height follows the screen width
 * and the picture's aspect ratio.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed.ActionListener
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.extensions.views.IVUtils

/**
 * The layout is inflated with attachToRoot false, so parent only supplies layout params and the
 * view is not added to it here.
 */
class GameCard(parent: ViewGroup, listener: ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_game, parent, false), listener) {

    @BindView(R.id.avatar) lateinit var avatar: ImageView
    @BindView(R.id.background) lateinit var background: ImageView
    @BindView(R.id.brandFollow) lateinit var brandFollow: TextView
    @BindView(R.id.cta) lateinit var cta: TextView
    @BindView(R.id.username) lateinit var username: TextView

    override fun onBind(mode: Card.CardMode) {
        // A null or zero dimension falls back to WRAP_CONTENT, which also keeps the division below
        // from dividing by zero.
        if (item.pictureSize != null && item.pictureSize.height != 0 && item.pictureSize.width != 0) {
            // Scale the background to the screen width, keeping the picture's aspect ratio
            val display = (QuaneviaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            // Integer math truncates: a 1080 px wide screen and an 800x600 picture give 1080 * 600
            // / 800 = 810 px.
            background.layoutParams.height = display.width * item.pictureSize.height / item.pictureSize.width
        } else {
            background.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        if (item.game == null) {
            username.text = item.title
            IVUtils.loadCircle(avatar, item.picture)
        } else {
            // bindBrandFollow reads item.game, so it runs only in this branch.
            bindBrandFollow()
            IVUtils.loadCircle(avatar, item.game.brand?.picture)
            username.text = item.game.brand?.firstName
        }

        IVUtils.load(background, item.contentPictureUrl)

        // Each onBind replaces the earlier lambdas, so taps report the most recently bound item.
        username.setOnClickListener { listener.onUserInformationClicked(item) }
        avatar.setOnClickListener { listener.onUserInformationClicked(item) }

        itemView.setOnClickListener { listener.onItemClicked(item) }
    }

    @OnClick(R.id.onFollowUser) fun onFollowUser() {
        // The uid is null when the game has no brand.
        listener.onFollowUserClicked(item, item.game.brand?.uid)
    }

    /**
     * The follow label is shown only for a brand the user has not followed yet.
     */
    private fun bindBrandFollow() {
        if (item.game.brand != null) {
            brandFollow.visibility = View.VISIBLE
            if (item.game.brand?.hasFollowed!!) {
                brandFollow.visibility = View.GONE
            } else {
                brandFollow.setText(R.string.post_add_to_followings)
            }
        } else {
            brandFollow.visibility = View.GONE
        }
    }
}
