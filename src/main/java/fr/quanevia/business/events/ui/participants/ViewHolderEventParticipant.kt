/*
 * Fills one participant row with picture, name and username, and sets whether the admin badge or
 * the unsubscribe action is shown. Which one appears depends on both the participant's level and
 * the event's level, and the clicks are sent back through the adapter's listener.
 */
package fr.quanevia.business.events.ui.participants

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Event
import fr.quanevia.models.EventParticipant

class ViewHolderEventParticipant(root: View): RecyclerView.ViewHolder(root) {

    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.details) lateinit var details: TextView
    @BindView(R.id.level) lateinit var level: TextView
    @BindView(R.id.name) lateinit var name: TextView
    @BindView(R.id.unsubscribe) lateinit var unsubscribe: TextView

    init {
        ButterKnife.bind(this, root)
    }

    public fun bind(participant: EventParticipant, event: Event, listener: EventParticipantsAdapter.OnParticipantEventListener) {

        IVUtils.loadCircle(picture, participant.picture)

        name.setText(participant.name)
        details.setText(participant.username)

        // Cases: an admin participant gets the badge and no unsubscribe; a non-admin participant
        // gets unsubscribe only when event.level is Event.ADMIN_LEVEL; otherwise both stay hidden.
        // Each branch sets both views because holders are recycled.
        if(participant.level == Event.ADMIN_LEVEL) {
            level.setVisibility(View.VISIBLE)
            unsubscribe.setVisibility(View.GONE)
        } else if(event.level == Event.ADMIN_LEVEL) {
            level.setVisibility(View.GONE)
            unsubscribe.setVisibility(View.VISIBLE)
        } else {
            level.setVisibility(View.GONE)
            unsubscribe.setVisibility(View.GONE)
        }
        // Listeners are set again on every bind, so a recycled holder reports the participant it
        // currently shows.
        unsubscribe.setOnClickListener {
            listener.onUnsubscribeParticipantClicked(participant)
        }

        itemView.setOnClickListener {
            listener.onParticipantClicked(participant)
        }
    }

}
