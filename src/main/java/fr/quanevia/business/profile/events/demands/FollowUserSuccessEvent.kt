package fr.quanevia.business.profile.events.demands

/** Posted once a follow (or follow request) has reached the server. */
class FollowUserSuccessEvent
