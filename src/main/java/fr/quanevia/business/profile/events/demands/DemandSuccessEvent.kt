package fr.quanevia.business.profile.events.demands

/** Posted once a follow demand has reached the server. */
class DemandSuccessEvent
