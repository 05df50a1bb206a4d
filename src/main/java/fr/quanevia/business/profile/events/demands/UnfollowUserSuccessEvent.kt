package fr.quanevia.business.profile.events.demands

/** Posted once an unfollow has reached the server. */
class UnfollowUserSuccessEvent
