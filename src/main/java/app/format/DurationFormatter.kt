/*
 * Turns a timestamp in seconds into a short elapsed-time label: the count of the largest whole
 * unit that has passed, followed by a localized suffix. Both functions share the same arithmetic.
 * One reads strings through a Context, the other through stringResource inside a composition. A
 * null timestamp gives null.
 */
package app.format

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.StringIds

object DurationFormatter {

    private const val ZERO = 0

    @JvmStatic
    fun formatElapsedDuration(context: Context, dateTimestamp: Long?): String? {

        return dateTimestamp?.let {
            // The timestamp is in seconds, so it is scaled to milliseconds before being subtracted
            // from the current time.
            val diffMillis = System.currentTimeMillis() - dateTimestamp * 1000
            // A year is counted as 12 months of 31 days, 32,140,800,000 ms, and a month as 31
            // days, 2,678,400,000 ms.
            val oneYearMillis = 1000L * 60 * 60 * 24 * 31 * 12
            val elapsedYear = (diffMillis / oneYearMillis).toInt()

            val oneMonthMillis = 1000L * 60 * 60 * 24 * 31
            val elapsedMonth = (diffMillis / oneMonthMillis).toInt()

            val dayRemainder = diffMillis - elapsedMonth
            val oneDayMillis = 1000L * 60 * 60 * 24
            val elapsedDay = (dayRemainder / oneDayMillis).toInt()

            val hourRemainder = diffMillis - elapsedDay
            val hourMillis = 1000L * 60 * 60
            val elapsedHour = (hourRemainder / hourMillis).toInt()

            val minuteRemainder = diffMillis - elapsedHour

            val minuteMillis = 1000L * 60
            val elapsedMinute = (minuteRemainder / minuteMillis).toInt()

            // The largest nonzero unit wins. For example, 40 days gives 1 month, and 90 minutes
            // gives a diff of 5,400,000 ms, 0 days, then 1 hour.
            if (elapsedYear > ZERO) {
                elapsedYear.toString() + context.getString(StringIds.elapsed_years)
            } else if (elapsedMonth > ZERO) {
                elapsedMonth.toString() + context.getString(StringIds.elapsed_months)
            } else if (elapsedDay > ZERO) {
                elapsedDay.toString() + context.getString(StringIds.elapsed_days)
            } else if (elapsedHour > ZERO) {
                elapsedHour.toString() + context.getString(StringIds.elapsed_hours)
            } else if (elapsedMinute > ZERO) {
                elapsedMinute.toString() + context.getString(StringIds.elapsed_minutes)
            } else {
                // Reached when less than a minute has passed, or when the timestamp lies in the
                // future and every count is zero or negative.
                context.getString(StringIds.elapsed_now)
            }
        }
    }

    /**
     * Gives the same result as formatElapsedDuration, but it must be called from a composable
     * because the suffixes come from stringResource.
     */
    @Composable
    fun formatShortElapsedDuration(dateTimestamp: Long?): String? {

        return dateTimestamp?.let {
            val diffMillis = System.currentTimeMillis() - dateTimestamp * 1000
            val oneYearMillis = 1000L * 60 * 60 * 24 * 31 * 12
            val elapsedYear = (diffMillis / oneYearMillis).toInt()

            val oneMonthMillis = 1000L * 60 * 60 * 24 * 31
            val elapsedMonth = (diffMillis / oneMonthMillis).toInt()

            val dayRemainder = diffMillis - elapsedMonth
            val oneDayMillis = 1000L * 60 * 60 * 24
            val elapsedDay = (dayRemainder / oneDayMillis).toInt()

            val hourRemainder = diffMillis - elapsedDay
            val hourMillis = 1000L * 60 * 60
            val elapsedHour = (hourRemainder / hourMillis).toInt()

            val minuteRemainder = diffMillis - elapsedHour

            val minuteMillis = 1000L * 60
            val elapsedMinute = (minuteRemainder / minuteMillis).toInt()

            if (elapsedYear > ZERO) {
                elapsedYear.toString() + stringResource(StringIds.elapsed_years)
            } else if (elapsedMonth > ZERO) {
                elapsedMonth.toString() + stringResource(StringIds.elapsed_months)
            } else if (elapsedDay > ZERO) {
                elapsedDay.toString() + stringResource(StringIds.elapsed_days)
            } else if (elapsedHour > ZERO) {
                elapsedHour.toString() + stringResource(StringIds.elapsed_hours)
            } else if (elapsedMinute > ZERO) {
                elapsedMinute.toString() + stringResource(StringIds.elapsed_minutes)
            } else {
                stringResource(StringIds.elapsed_now)
            }
        }
    }

}
