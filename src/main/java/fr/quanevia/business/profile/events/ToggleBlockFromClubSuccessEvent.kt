package fr.quanevia.business.profile.events

/** The member [uuid] is now blocked ([block] true) or unblocked in the club [clubId], on the server. */
class ToggleBlockFromClubSuccessEvent(val uuid: String, val clubId: String, val block: Boolean)
