/*
 * Bus message carrying an event that may be null for subscribers.
 */
package fr.quanevia.business.events.events

import fr.quanevia.models.Event

class LeavingEventScreen(val event:Event?)
