/*
 * Groups a notification's title, message and summary text as one value.
 */
package app.notification2

data class TextContent(val title: CharSequence, val message: CharSequence, val summary: CharSequence)
