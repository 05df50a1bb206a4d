package app.extensions

import fr.quanevia.utils.DateUtils
import java.util.Date

/** Epoch milliseconds as the ISO 8601 UTC date-time the API reads, e.g. 2024-03-05T09:30:00Z. */
fun Long.formatDateTime(): String = DateUtils.formatIsoDateTimeUtc(Date(this))
