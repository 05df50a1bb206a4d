/*
 * Posted by UpdateEventJob with each upload percentage while updating.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class EditEventProgressEvent(event: Event, val progress: Int)
