package fr.quanevia.business.messaging.events

/** Posted once a picture sent in a conversation is uploaded; [picture] is its URL. */
class MessagePictureUploadedEvent(val picture: String?)
