package fr.quanevia.business.profile.events

/** Posted instead of following while the current user has no first name or user name yet: she is asked for them first. */
class UserInformationRequestedEvent
