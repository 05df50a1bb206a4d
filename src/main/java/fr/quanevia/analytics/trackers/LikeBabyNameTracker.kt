/*
 * Records a baby name rating, with origin, tap origin and name, where a true like flag sends type
 * like and false sends dislike.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class LikeBabyNameTracker(
    from: String,
    fromTap: String,
    like: Boolean,
    name: String
) : Tracker(
    "baby names - rate name",
    mapOf(
        "from" to from,
        "from tap" to fromTap,
        "name" to name,
        "type" to if (like) "like" else "dislike"
    )
)
