/*
 * Builds "create post - start" with its origin, adding "from tap" only when fromFab is given.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreatePostStartTracker(from: String, fromFab: String? = null) : Tracker(
    "create post - start",
    hashMapOf<String, Any>().apply {
        put("from", from)
        fromFab?.let {
            put("from tap", it)
        }
    }
)
