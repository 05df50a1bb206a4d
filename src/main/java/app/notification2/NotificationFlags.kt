/*
 * Carries whether a notification should play sound or vibrate; both default to off.
 */
package app.notification2

internal class NotificationFlags(val sound: Boolean = false, val vibrate: Boolean = false)
