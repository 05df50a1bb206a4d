/*
 * Marker event with no fields, so subscribers match on its type alone.
 */
package fr.quanevia.business.feed.events

class ScrollUpEvent
