package fr.quanevia.business.profile.events.demands

/** Posted once a pending follow demand has been taken back on the server. */
class CancelDemandSuccessEvent
