package fr.quanevia.business.messaging.events

/** Posted while a picture sent in a conversation uploads, with its progress from 0 to 100. */
class UploadPictureProgressEvent(val percentage: Int)
