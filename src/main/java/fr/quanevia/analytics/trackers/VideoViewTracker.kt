/*
 * Describes a video view event with title, type, multiselect, watch time, length and a derived
 * watch-time percentage.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * The percentage uses float division, so 30 watched of 120 gives 25.0; a videoLength of 0 yields
 * Infinity, or NaN when watchTime is also 0, instead of throwing.
 */
class VideoViewTracker(
    title: String,
    type: String,
    multiselect: String,
    watchTime: Long,
    videoLength: Long,
) : Tracker(
    "video - view",
    mapOf(
        "title" to title,
        "type" to type,
        "multiselect" to multiselect,
        "watch time" to watchTime,
        "video length" to videoLength,
        "watch time percentage" to
            (watchTime.toFloat() / videoLength) * 100,
    ))
