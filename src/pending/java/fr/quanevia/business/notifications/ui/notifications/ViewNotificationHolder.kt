/*
 * Renders one notification row in a RecyclerView: a background colour that marks read versus
 * unread, a circular picture, a type icon chosen from the notification's type string, its label
 * and the time elapsed since creation. ButterKnife fills the view fields at construction, and bind
 * then stores the notification and listener in fields before drawing. The holder is reused across
 * items, so each bind resets every piece of view state it touches. bind must run before a click,
 * because onClick reads the fields that bind sets.
 */
package fr.quanevia.business.notifications.ui.notifications

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Notification
import fr.quanevia.utils.Formatter

class ViewNotificationHolder(root: View) : RecyclerView.ViewHolder(root) {
    @BindView
    lateinit var type: ImageView
    @BindView
    lateinit var picture: ImageView
    @BindView
    lateinit var title: TextView
    @BindView
    lateinit var timestamp: TextView
    @BindView
    lateinit var layout: LinearLayout

    lateinit var notification: Notification
    lateinit var listener: NotificationsAdapter.NotificationAdapterListener

    /**
     * Views are looked up once per holder, so later bind calls on a recycled holder only change
     * content.
     */
    init {
        ButterKnife.bind(this, root)
    }

    /**
     * Stores both arguments before rendering because bindContent and onClick read them from the
     * fields rather than from parameters.
     */
    fun bind(notification: Notification, listener: NotificationsAdapter.NotificationAdapterListener) {
        this.listener = listener
        this.notification = notification
        bindContent()
    }

    private fun bindContent() {
        // Both branches set a colour, so a recycled row that last showed an unread item does not
        // keep the unread tint.
        if (notification.clicked) {
            layout.setBackgroundColor(ContextCompat.getColor(layout.context, R.color.white))
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(layout.context, R.color.notification_background_unread))
        }
        // pictureUrl must be non-null: a null value throws NullPointerException here, before the
        // icon, title and timestamp are set.
        IVUtils.loadCircle(picture, notification.pictureUrl!!)
        // Resets visibility because the else branch below may have hidden the icon for a previous
        // notification shown in this reused holder.
        type.visibility = View.VISIBLE
        // Exact, case-sensitive string match. For example, "recall_host_event_72" gets the
        // calendar icon, while an unlisted value such as "recall_host_event_24" falls to else and
        // shows no icon.
        when (notification.type) {
            "followed_mom_wrote_message" -> {
                IVUtils.set(type, R.drawable.ic_post_gradient)
            }
            "demand_accepted" -> {
                IVUtils.set(type, R.drawable.ic_friend_gradient)
            }
            "recall_host_event_48", "recall_host_event_72" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "testing" -> {
                IVUtils.set(type, R.drawable.ic_post_gradient)
            }
            "ad_inspi" -> {
                IVUtils.set(type, R.drawable.ic_post_gradient)
            }
            "new_follower" -> {
                IVUtils.set(type, R.drawable.ic_friend_gradient)
            }
            "game_closing" -> {
                IVUtils.set(type, R.drawable.ic_star_gradient)
            }
            "recall" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "new_mom_around" -> {
                IVUtils.set(type, R.drawable.ic_local_gradient)
            }
            "live_chat_starting_soon" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "live_chat_started" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "like_post" -> {
                IVUtils.set(type, R.drawable.ic_like_gradient)
            }
            "recall_invite_event_48" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "you_leveled_up" -> {
                IVUtils.set(type, R.drawable.ic_star_gradient)
            }
            "tag" -> {
                IVUtils.set(type, R.drawable.ic_at_gradient)
            }
            "like" -> {
                IVUtils.set(type, R.drawable.ic_like_gradient)
            }
            "recall_guest_event_24" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "recall_guest_event_72" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "recall_guest_event_2" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "comment_comment" -> {
                IVUtils.set(type, R.drawable.ic_comment_gradient)
            }
            "comment_post" -> {
                IVUtils.set(type, R.drawable.ic_comment_gradient)
            }
            "attendee_event" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "recall_host_event_0" -> {
                IVUtils.set(type, R.drawable.ic_calendar_gradient)
            }
            "liked_profile_picture" -> {
                IVUtils.set(type, R.drawable.ic_like_gradient)
            }
            "new_post_around" -> {
                IVUtils.set(type, R.drawable.ic_post_gradient)
            }
            else -> {
                // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so rows with
                // unknown types stay aligned with the others.
                type.visibility = View.INVISIBLE
            }
        }
        title.text = notification.label
        // The elapsed text is computed only at bind time, so it is not refreshed while the row
        // stays on screen.
        timestamp.text = Formatter.formatLongElapsedDuration(notification.createdAt)
    }

    /**
     * If bind has not run yet, reading the lateinit listener throws
     * UninitializedPropertyAccessException.
     */
    @OnClick
    fun onClick() {
        listener.onNotificationClicked(notification)
    }
}
