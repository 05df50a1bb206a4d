/*
 * Posted by CancelEventJob after the cancel API call returns.
 */
package fr.quanevia.business.events.events

class EventCancelledEvent
