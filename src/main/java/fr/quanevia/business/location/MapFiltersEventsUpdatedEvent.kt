/*
 * Posted on an events toggle; isFiltered true makes the presenter clear events.
 */
package fr.quanevia.business.location

class MapFiltersEventsUpdatedEvent(val isFiltered: Boolean = true)
