/*
 * Empty marker event posted on EventBus from AddProfilePictureJob's onCancel.
 */
package fr.quanevia.jobs

class AddProfilePictureErrorEvent
