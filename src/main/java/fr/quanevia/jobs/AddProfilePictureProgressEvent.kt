/*
 * Carries each upload percentage that AddProfilePictureJob reposts from onProgressUpdate.
 */
package fr.quanevia.jobs

class AddProfilePictureProgressEvent(val percentage: Int)
