/*
 * Posted from onCancel by both the unsubscribe and participant-unsubscribe jobs.
 */
package fr.quanevia.business.events.events

class UnsubscribeFromEventErrorEvent()
