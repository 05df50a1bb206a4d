/*
 * Posted on any POI toggle; the presenter reloads POIs on receipt.
 */
package fr.quanevia.business.location

class MapFiltersPoiUpdatedEvent(isFiltered: Boolean = true)
