/*
 * Event that DeleteRelativePictureJob posts after a relative's picture is deleted on the server.
 */
package fr.quanevia.jobs

class ProfileRelativeDeletedEvent(relativeId: String, pictureId: String)
