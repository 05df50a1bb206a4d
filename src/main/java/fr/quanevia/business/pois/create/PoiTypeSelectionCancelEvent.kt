package fr.quanevia.business.pois.create

/** Posted when the type picker of a new place is closed without a choice, so the map shows its menu again. */
class PoiTypeSelectionCancelEvent
