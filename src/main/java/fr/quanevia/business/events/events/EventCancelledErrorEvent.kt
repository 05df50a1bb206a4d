/*
 * Posted by CancelEventJob when its job is cancelled or fails.
 */
package fr.quanevia.business.events.events

class EventCancelledErrorEvent
