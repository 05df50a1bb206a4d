package fr.quanevia.business.messaging.events

/** Posted when the profile of a conversation's other participant could not be fetched. */
class ParticipantInformationFetchingErrorEvent
