/*
 * Posted by UnsubscribeFromEventJob after the unsubscribe API call returns.
 */
package fr.quanevia.business.events.events

class UnsubscribeFromEventEvent()
