/*
 * Defines an Exception subclass whose only data is its message text.
 */
package app.error

class FeedRetryException(errorMessage: String) : Exception(errorMessage)
