/*
 * Posted on user filter toggles; the presenter cancels and repeats its user queries.
 */
package fr.quanevia.business.location

class MapFiltersUserUpdatedEvent(isFiltered: Boolean = true)
