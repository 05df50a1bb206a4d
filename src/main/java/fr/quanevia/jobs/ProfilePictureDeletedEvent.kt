package fr.quanevia.jobs

/**
 * Event posted when a profile picture is deleted.

 * @param uuid The picture uuid.
 */
class ProfilePictureDeletedEvent(uuid: String)
