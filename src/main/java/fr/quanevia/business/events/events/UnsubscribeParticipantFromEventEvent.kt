package fr.quanevia.business.events.events

/**
 * Posted by UnsubscribeParticipantFromEventJob after its API call returns successfully.
 */
class UnsubscribeParticipantFromEventEvent
