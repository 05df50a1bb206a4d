package fr.quanevia.business.pois.create

import fr.quanevia.models.POI

/** Posted when a type is picked for a new place, so the map asks where to put it. */
class PoiTypeSelectedEvent(val poi: POI)
