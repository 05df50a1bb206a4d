package fr.quanevia.jobs

/**
 * Event posted when adding a picture to a relative's profile fails.
 */
class AddRelativePictureErrorEvent
