package fr.quanevia.business.profile.events.demands

/** A follow job stopped before the backend answered; the follow button goes back to its state before the tap. */
class FollowUserStoppedEvent
