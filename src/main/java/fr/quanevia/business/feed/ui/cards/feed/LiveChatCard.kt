/*
 * Renders a live chat feed card from item.liveChat: the host's avatar, name and sponsored badge, a
 * background image whose dominant color tints the call-to-action strip, the title, description,
 * timing label, participant count and a brand follow button. onBind fills the views, then calls
 * helpers for the action label, count, click listeners and follow button. Clicks go out through
 * the Feed.ActionListener given to the constructor. Subscribing or unsubscribing changes
 * liveChat's subscribed flag and participantsCount in place, then redraws only the count and
 * action label.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import butterknife.BindView
import butterknife.OnClick
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.utils.UIUtils
import fr.quanevia.utils.glide.GlideApp

class LiveChatCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_live_chat, parent, false), listener) {
    @BindView(R.id.background)
    lateinit var background: ImageView
    @BindView(R.id.brandFollow)
    lateinit var brandFollow: TextView
    @BindView(R.id.cta)
    lateinit var cta: TextView
    @BindView(R.id.ctaIcn)
    lateinit var ctaIcn: ImageView
    @BindView(R.id.ctaLayout)
    lateinit var ctaLayout: LinearLayout
    @BindView(R.id.hostDescription)
    lateinit var hostDescription: TextView
    @BindView(R.id.hostPicture)
    lateinit var hostPicture: ImageView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.participants)
    lateinit var participants: TextView
    @BindView(R.id.picture)
    lateinit var picture: ImageView
    @BindView(R.id.sponsored)
    lateinit var sponsored: TextView
    @BindView(R.id.subject)
    lateinit var subject: TextView
    @BindView(R.id.timestamp)
    lateinit var timestamp: TextView

    /**
     * Butter Knife binds this to the brandFollow view; it passes the host user's uid along with
     * the item.
     */
    @OnClick(R.id.brandFollow)
    fun onFollowUser() {
        listener.onFollowUserClicked(item, item.liveChat!!.user!!.uid)
    }

    override fun onBind(mode: CardMode) {
        IVUtils.loadCircle(picture, item.liveChat!!.user!!.picture)
        name.text = item.liveChat!!.user!!.firstName
        sponsored.visibility = if (item.liveChat!!.user!!.isBrand() == true) View.VISIBLE else View.GONE
        // The strip is reset to the default color first, so a recycled card keeps no tint from an
        // earlier item when this one has no background image or its load fails.
        ctaLayout.setBackgroundColor(ContextCompat.getColor(background.context, R.color.secondary_text))
        // Cancels any pending Glide request on this view and clears its image, so a late result
        // for an earlier item cannot land on this card.
        GlideApp.with(background.context).clear(background)
        item.liveChat!!.backgroundImage?.let {
            GlideApp.with(background.context).asBitmap().
                    load(item.liveChat!!.backgroundImage!!).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).
                    listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(bitmap: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            bitmap?.let {
                                background.setImageBitmap(it)
                                val palette = Palette.from(it).generate()
                                // Palette falls back to white when it finds no dominant swatch,
                                // and the result is then passed through changeBrightness with
                                // 0.88.
                                var primaryColor = palette.getDominantColor(ContextCompat.getColor(background.context, R.color.white))
                                primaryColor = UIUtils.changeBrightness(primaryColor, 0.88f)
                                // When the adjusted color equals the default strip color, the dark
                                // vibrant swatch is used instead, with that same default as its
                                // fallback.
                                if (primaryColor == ContextCompat.getColor(background.context, R.color.secondary_text))
                                    primaryColor = palette.getDarkVibrantColor(ContextCompat.getColor(background.context, R.color.secondary_text))
                                ctaLayout.setBackgroundColor(primaryColor)
                            }
                            // Returning false lets Glide go on to deliver the bitmap to the
                            // into(background) target as usual.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).into(background)
        }
        subject.text = item.liveChat!!.title
        IVUtils.loadCircle(hostPicture, item.picture!!)
        hostDescription.text = item.liveChat!!.description
        if (item.liveChat!!.live) {
            timestamp.setText(R.string.live_chat_live)
        } else {
            timestamp.text = DateUtils.toLiveChatAnnouncementBookmark(item.liveChat!!.startsAt)
        }
        updateActionDisplay()
        updateParticipantsCount()
        // Listeners are set again on each bind, and their lambdas read item when clicked, so they
        // act on whatever item is bound at that moment.
        setListeners()
        bindBrandFollow()
    }

    private fun updateParticipantsCount() {
        // The count both picks the plural form and fills the format argument, so 1 uses the
        // singular form while 12 uses the plural one and shows 12.
        participants.text = QuaneviaApplication.getInstance().resources.getQuantityString(R.plurals.live_chats_subscribed, item.liveChat!!.participantsCount, item.liveChat!!.participantsCount)
    }

    private fun updateActionDisplay() {
        // The checks run in order: live wins over ended, and ended wins over the subscribed state.
        // In the first two cases the icon is INVISIBLE, which keeps its space in the layout.
        if (item.liveChat!!.live) {
            cta.text = QuaneviaApplication.getInstance().resources.getString(R.string.live_chat_follow_live)
            ctaIcn.visibility = View.INVISIBLE
        } else if (item.liveChat!!.hasEnded()) {
            cta.text = QuaneviaApplication.getInstance().resources.getString(R.string.live_chat_finished)
            ctaIcn.visibility = View.INVISIBLE
        } else if (item.liveChat!!.subscribed) {
            ctaIcn.visibility = View.VISIBLE
            ctaIcn.setImageDrawable(ContextCompat.getDrawable(QuaneviaApplication.getInstance(), R.drawable.icn_bookmark_active_white))
            cta.text = QuaneviaApplication.getInstance().resources.getString(R.string.live_chat_has_subscribed)
        } else {
            ctaIcn.visibility = View.VISIBLE
            ctaIcn.setImageDrawable(ContextCompat.getDrawable(QuaneviaApplication.getInstance(), R.drawable.icn_bookmark_white))
            cta.text = QuaneviaApplication.getInstance().resources.getString(R.string.live_chat_subscribe)
        }
    }

    private fun bindBrandFollow() {
        // A null isBrand counts as not a brand, and for a brand that is already followed the
        // button is hidden too.
        if (item.isBrand != null && item.isBrand!!) {
            brandFollow.visibility = View.VISIBLE
            if (!item.hasFollowedUser) {
                brandFollow.setText(R.string.post_add_to_followings)
            } else {
                brandFollow.visibility = View.GONE
            }
        } else {
            brandFollow.visibility = View.GONE
        }
    }

    private fun setListeners() {
        // The text and the icon share one handler, while a tap anywhere else on the card opens the
        // item.
        cta.setOnClickListener { ctaClicked() }
        ctaIcn.setOnClickListener { ctaClicked() }
        itemView.setOnClickListener { listener.onItemCtaClicked(item) }
        picture.setOnClickListener { listener.onUserInformationClicked(item) }
        name.setOnClickListener { listener.onUserInformationClicked(item) }
    }

    private fun ctaClicked() {
        // Live and ended chats only open the item; just the remaining two branches toggle the
        // subscription.
        if (item.liveChat!!.live) {
            listener.onItemCtaClicked(item)
        } else if (item.liveChat!!.hasEnded()) {
            listener.onItemCtaClicked(item)
        } else if (item.liveChat!!.subscribed) {
            // The adjusted count is written to liveChat.participantsCount, which
            // updateParticipantsCount reads. For example, 5 becomes 4 and the label shows 4.
            item.liveChat!!.participantsCount = item.liveChat!!.participantsCount - 1
            listener.unfollowClicked(item)
            // The flag flips after the listener call, so unfollowClicked sees the lowered count
            // with subscribed still true.
            item.liveChat!!.subscribed = false
        } else {
            // This mirrors the branch above: 4 becomes 5, and followClicked sees the raised count
            // with subscribed still false.
            item.liveChat!!.participantsCount = item.liveChat!!.participantsCount + 1
            listener.followClicked(item)
            item.liveChat!!.subscribed = true
        }
        // Only these two labels are redrawn; the rest of the card keeps what onBind set.
        updateParticipantsCount()
        updateActionDisplay()
    }
}
