package fr.quanevia.business.messaging.events

/** Posted when a picture could not be sent in a conversation. */
class SendPictureMessageErrorEvent
