package com.syvinor.shake.internal

/**
 * How long ago a report was sent, for the ticket list (written from its callers: TicketMapper
 * shows the result as text; the ticket rows swap the literal "Now" for the localized word, and
 * TimeFrame prints a count with its unit, e.g. "5m").
 */
internal class TimeCalculator(private val now: () -> Long = { System.currentTimeMillis() }) {

    fun calculate(timestamp: String?): TimeFrame {
        if (timestamp.isNullOrEmpty()) return TimeFrame(0, "")
        val seconds = (now() - DateUtils.parseToMillis(timestamp)) / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        return when {
            minutes < 1 -> TimeFrame(0, "Now")
            hours < 1 -> TimeFrame(minutes.toInt(), "m")
            days < 1 -> TimeFrame(hours.toInt(), "h")
            days < 7 -> TimeFrame(days.toInt(), "d")
            else -> TimeFrame((days / 7).toInt(), "w")
        }
    }
}
