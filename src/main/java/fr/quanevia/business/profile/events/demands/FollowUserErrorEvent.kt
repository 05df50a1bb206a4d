package fr.quanevia.business.profile.events.demands

/** Posted when a follow, unfollow, accept or decline job is given up; the type alone signals the failure. */
class FollowUserErrorEvent
