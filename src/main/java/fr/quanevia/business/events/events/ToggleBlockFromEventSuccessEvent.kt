/*
 * Posted by ToggleBlockMomFromEventJob after ApiEvents.block returns without throwing.
 */
package fr.quanevia.business.events.events

class ToggleBlockFromEventSuccessEvent(uid: String, eventId: String, blocked: Boolean)
