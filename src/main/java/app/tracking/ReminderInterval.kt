package app.tracking

/** How often a reminder repeats; [key] (the ordinal) is what the `ReminderNotification` table stores. */
enum class ReminderInterval {
    DAY,
    WEEK,
    MONTH;

    val key: Int
        get() = ordinal

    companion object {
        @JvmStatic
        fun fromKey(key: Int): ReminderInterval = values().getOrElse(key) { WEEK }
    }
}
