package fr.quanevia.business.profile.events.demands

/** An unfollow was refused by the backend; the follow button goes back to its state before the tap. */
class UnfollowUserErrorEvent
