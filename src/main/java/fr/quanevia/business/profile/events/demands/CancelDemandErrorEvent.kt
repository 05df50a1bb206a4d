package fr.quanevia.business.profile.events.demands

/** Posted when taking back a follow demand is given up. */
class CancelDemandErrorEvent
