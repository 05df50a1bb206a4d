package fr.quanevia.business.profile.events

/** The notifications of the followed mom [uuid] are now muted ([mute] true) or not, on the server. */
class ToggleMuteSuccessEvent(val uuid: String, val mute: Boolean?)
