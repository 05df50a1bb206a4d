package app.advertising

/**
 * Holds a non-empty advertising id with its tracking flag.
 */
internal class AdvertisingInfo(
    val advertisingId: String,
    // 1 when limit ad tracking is enabled, else 0
    val limitAdTracking: Int
)
