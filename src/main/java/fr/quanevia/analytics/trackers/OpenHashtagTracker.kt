package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * The false flag passed to Tracker differs from the other trackers here.
 */
class OpenHashtagTracker(from: String, hashtag: String): Tracker(
    "open hashtag",
    hashMapOf(
        "from" to from,
        "hashtag" to hashtag
    ),
    false
)
