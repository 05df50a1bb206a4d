/*
 * Posted by CreateEventJob with each upload percentage while creating.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class CreateEventProgressEvent(event: Event, val progress: Int)
