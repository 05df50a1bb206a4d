/*
 * Empty marker event posted once the profile picture is uploaded and saved.
 */
package fr.quanevia.jobs

class AddProfilePictureSuccessEvent
