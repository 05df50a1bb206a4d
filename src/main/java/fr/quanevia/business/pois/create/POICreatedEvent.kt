package fr.quanevia.business.pois.create

import fr.quanevia.models.POI

/** Posted once a new place and its first review are saved, so the map shows the place and opens its sheet. */
class POICreatedEvent(val poi: POI)
