/*
 * Posted by CreateEventJob with the event that ApiEvents.createEvent returns.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class EventCreatedEvent(val event: Event)
