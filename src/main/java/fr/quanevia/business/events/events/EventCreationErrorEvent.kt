/*
 * Posted by CreateEventJob from onCancel, built from the submitted event.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class EventCreationErrorEvent(event: Event)
