package fr.quanevia.business.profile.events

/** Blocking (or unblocking) the member [uuid] in the club [clubId] was given up. */
class ToggleBlockMomFromClubErrorEvent(val uuid: String, val clubId: String, val block: Boolean)
