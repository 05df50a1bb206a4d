package fr.quanevia.business.profile.events

/** The mom [uuid] is now blocked ([block] true) or unblocked, on the server. */
class ToggleBlockSuccessEvent(val uuid: String, val block: Boolean?)
