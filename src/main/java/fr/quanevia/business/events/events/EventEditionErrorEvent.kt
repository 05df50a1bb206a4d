/*
 * Posted by UpdateEventJob from onCancel, built from the edited event.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class EventEditionErrorEvent(event: Event)
