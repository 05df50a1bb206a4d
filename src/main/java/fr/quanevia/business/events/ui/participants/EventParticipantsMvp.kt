/*
 * Contract through which the model hands first and appended participant lists to the screen.
 */
package fr.quanevia.business.events.ui.participants

import fr.quanevia.models.EventParticipant

public interface EventParticipantsMvp {
    public interface Presenter {
        fun onParticipants(list: ArrayList<EventParticipant>?)
        fun onMoreParticipants(list: ArrayList<EventParticipant>?)
    }
}
