package fr.quanevia.business.profile.events

/** Blocking (or unblocking) the mom [uuid] was given up; [block] is the state that was asked for. */
class ToggleBlockMomErrorEvent(val uuid: String, val block: Boolean?)
