/*
 * Posted by GetEventJob when the fetch job is cancelled or fails.
 */
package fr.quanevia.business.events.events

class GetEventErrorEvent()
