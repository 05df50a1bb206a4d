package fr.quanevia.business.profile.events

/** Muting (or unmuting) the followed mom [uuid] was given up; [mute] is the state that was asked for. */
class ToggleMuteErrorEvent(val uuid: String, val mute: Boolean?)
