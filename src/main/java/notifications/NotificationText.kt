/*
 * Carries a notification's title, message and summary, which toString prints in full.
 */
package notifications

class NotificationText(val title: String, val message: String, val summary: String) {

    override fun toString(): String {
        return "NotificationText(title='$title', message='$message', summary='$summary')"
    }
}
