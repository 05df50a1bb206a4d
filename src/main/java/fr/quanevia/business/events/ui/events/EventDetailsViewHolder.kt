/*
 * Fills one list row with an event's address, description, participant count and at most three
 * participant pictures. Its views are bound by ButterKnife, and taps on the address or
 * participants are posted to EventBus along with the bound event. bind must be called before any
 * click, because the click handlers read the lateinit event.
 */
package fr.quanevia.business.events.ui.events

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import fr.quanevia.R
import fr.quanevia.business.events.events.EventAddressClickedEvent
import fr.quanevia.business.events.events.EventParticipantsClickedEvent
import fr.quanevia.models.Event
import fr.quanevia.views.ParticipantsPictureView
import org.greenrobot.eventbus.EventBus

class EventDetailsViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    @BindView(R.id.address)
    lateinit var address: TextView
    @BindView(R.id.description)
    lateinit var description: TextView
    @BindView(R.id.participantsPictures)
    lateinit var participantsPictures: ParticipantsPictureView
    @BindView(R.id.participants)
    lateinit var participants: TextView

    /**
     * Set by bind. A click before bind would throw UninitializedPropertyAccessException.
     */
    private lateinit var event: Event

    init {
        // Fills the @BindView fields from the row's layout so that they are ready before the first
        // bind.
        ButterKnife.bind(this, root)
    }

    fun bind(event: Event) {
        this.event = event

        // If the picture list is null, loadPictures is not called for this bind.
        event.participantsPicture?.let {
            // With 5 pictures, indices 0 to 2 are copied into a new ArrayList. With 3 or fewer,
            // the list is passed as it is.
            if (it.size > 3) {
                // Only the first three participant pictures are shown
                participantsPictures.loadPictures(
                        this.event.participantsPicture?.subList(0, 3)?.let { pictures -> ArrayList(pictures) })
            } else
                participantsPictures.loadPictures(this.event.participantsPicture)
        }

        with(participants) {
            // The count both picks the plural form and fills its placeholder; for example 1 gives
            // the singular form with "1". A null count throws here.
            text = context.resources.getQuantityString(R.plurals.participant,
                    event.participantsCount!!,
                    event.participantsCount!!)
        }
        address.text = event.address
        description.text = event.description

    }

    @OnClick(R.id.onAddressClicked)
    fun onAddressClicked() {
        EventBus.getDefault().post(EventAddressClickedEvent(event))
    }

    @OnClick(R.id.onParticipantsClicked)
    fun onParticipantsClicked() {
        EventBus.getDefault().post(EventParticipantsClickedEvent(event))
    }
}
