package fr.quanevia.jobs

/**
 * Event posted when a picture has been added to a relative's profile.
 */
class AddRelativePictureEvent
