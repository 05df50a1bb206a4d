package fr.quanevia.business.messaging.events

import fr.quanevia.dao.DaoUser

/** Posted with the profile of a conversation's other participant once it is fetched. */
class ParticipantInformationFetchedEvent(val user: DaoUser)
