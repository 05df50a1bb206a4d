/*
 * Posted by ToggleBlockMomFromEventJob from onCancel, with the same three arguments.
 */
package fr.quanevia.business.events.events

class ToggleBlockMomFromEventErrorEvent(uid: String, eventId: String, blocked: Boolean)
