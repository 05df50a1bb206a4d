/*
 * Formats and parses timestamps in one fixed pattern with fractional seconds and a numeric zone
 * offset. Formatting uses UTC unless a zone is passed. Parsing always reads the text as UTC, and
 * failures give an empty string or 0 instead of throwing.
 */
package com.syvinor.shake.internal

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DateUtils {

    /**
     * SimpleDateFormat pads milliseconds to six digits, so 5 ms prints as "000005"; Z prints an
     * offset such as "+0000".
     */
    private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"

    @JvmStatic
    fun getCurrentTimestamp(): String {
        return formatTimestamp(Calendar.getInstance().timeInMillis)
    }

    @JvmStatic
    fun formatTimestamp(timestamp: Long, timeZone: TimeZone = TimeZone.getTimeZone("UTC")): String {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe.
        val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.US)
        dateFormat.timeZone = timeZone

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        return dateFormat.format(calendar.time)
    }

    fun extractOffset(date: String?): String {
        try {
            if (date != null) {
                // Drops the characters at indexes 22 to 24; a null input, or one shorter than 25
                // characters, returns "".
                return date.removeRange(22, 25)
            }
        } catch (ex: Exception) {
            // ignored
        }

        return ""
    }

    @JvmStatic
    fun formatForDisplay(dateString: String): String {
        try {
            val sdf = SimpleDateFormat(DATE_FORMAT, Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date = sdf.parse(dateString)
            if (date != null) {
                // The output shows day of month, short weekday and 24-hour time, using the device
                // locale and default time zone.
                val outputSdf = SimpleDateFormat("d EEE, HH:mm", Locale.getDefault())
                return outputSdf.format(date)
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun parseToMillis(dateString: String): Long {
        return try {
            val sdf = SimpleDateFormat(DATE_FORMAT, Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            (sdf.parse(dateString) ?: Date()).time
        } catch (e: ParseException) {
            0L
        }
    }
}
