package fr.quanevia.business.pois.display

import fr.quanevia.models.POI

/** Posted when a place's counts change on its sheet, so the map's marker of the same place is redrawn. */
class UpdatePOIDisplayEvent(val poi: POI)
