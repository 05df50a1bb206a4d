/*
 * Posted by SubscribeToEventJob after the subscribe API call returns.
 */
package fr.quanevia.business.events.events

class SubscribeToEventEvent()
