/*
 * Bus message that carries a single event to its subscribers.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class EventAddressClickedEvent(val event: Event)
