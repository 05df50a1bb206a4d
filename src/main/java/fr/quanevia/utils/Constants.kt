package fr.quanevia.utils

import android.util.Patterns
import java.util.regex.Pattern

/** Values shared by the older screens: durations, intent extras and result flags, the e-mail pattern. */
object Constants {
    /** One week in milliseconds. */
    const val WEEK_MS: Long = 7L * 24 * 60 * 60 * 1000

    /** Amenorrhea weeks count from the last period, two weeks before conception. */
    const val AMENORRHEA_MS: Long = 2 * WEEK_MS

    const val EXTRA_FIRST_NAME = "extra_first_name"
    const val RESULT_EVENT_CANCELLED = "result_event_cancelled"
    const val RESULT_CLUB_DISSOLVED = "result_club_dissolved"

    @JvmField
    val EMAIL_ADDRESS_REGEX: Pattern = Patterns.EMAIL_ADDRESS
}
