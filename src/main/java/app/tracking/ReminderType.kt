package app.tracking

/**
 * The things the app can remind of. [key] is stored in the `ReminderNotification` table, used as the alarm's request
 * code and the notification id, and carried in the alarm's intent.
 */
enum class ReminderType(val key: Int) {
    PREGNANCY_WEIGHT_TRACKER(0),
    TIMELAPSE(1),
    KICK_COUNTER(2),
    DAILY_ARTICLE(3),
    CANVAS_ALARM(4);

    companion object {
        @JvmStatic
        fun fromValue(key: Int): ReminderType? = values().firstOrNull { it.key == key }
    }
}
