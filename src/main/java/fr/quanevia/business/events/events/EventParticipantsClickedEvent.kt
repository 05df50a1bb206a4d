/*
 * Bus message that carries one event to its subscribers, never null.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class EventParticipantsClickedEvent(val event: Event)
