/*
 * Turns the participant list held by DefaultAdapter into item_event_participant rows. Each holder
 * receives its participant, the shared event and the activity's listener, which decides how row
 * and unsubscribe clicks are handled.
 */
package fr.quanevia.business.events.ui.participants

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.models.Event
import fr.quanevia.models.EventParticipant
import fr.quanevia.views.DefaultAdapter

class EventParticipantsAdapter(private val listener: OnParticipantEventListener): DefaultAdapter<EventParticipant>() {

    /**
     * Must be set before the first bind, or the lateinit access throws; holders compare its level
     * to decide whether unsubscribe is offered.
     */
    lateinit var event: Event

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_participant, parent, false)
        return ViewHolderEventParticipant(view)
    }

    /**
     * The cast holds because onCreateViewHolder only creates ViewHolderEventParticipant instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderEventParticipant).bind(data[position], event, listener)
    }

    /**
     * The activity implements both callbacks.
     */
    public interface OnParticipantEventListener {
        public fun onParticipantClicked(participant: EventParticipant)
        public fun onUnsubscribeParticipantClicked(participant: EventParticipant)
    }

}
