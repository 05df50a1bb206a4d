package fr.quanevia.business.profile.events.demands

/** A follow-request job stopped before the backend answered; the button goes back to its state before the tap. */
class DemandStoppedEvent
