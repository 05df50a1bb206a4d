/*
 * Posted by GetEventJob with the event that ApiEvents.getEvent returns.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class GetEventEvent(val event: Event)
