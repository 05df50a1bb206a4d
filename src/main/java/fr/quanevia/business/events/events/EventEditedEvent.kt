/*
 * Posted by UpdateEventJob with the event that ApiEvents.updateEvent returns.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class EventEditedEvent(val event: Event)
