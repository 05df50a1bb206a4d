/*
 * Posted on a clubs toggle; isFiltered true makes the presenter clear clubs.
 */
package fr.quanevia.business.location

class MapFiltersClubsUpdatedEvent(val isFiltered: Boolean = true)
