/*
 * Holds the percentage AddRelativePictureJob receives in onProgressUpdate and reposts on EventBus.
 */
package fr.quanevia.jobs

class AddRelativePictureProgressEvent(val progress: Int)
