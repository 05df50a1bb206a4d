/*
 * Records an open of the pregnancy food screen. Only from is required; position, from tap and food
 * id are added only when they are non-null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TalvoLinOpenTracker(
    from: String,
    fromTap: String?,
    position: Int?,
    foodId: Int? = null,
): Tracker("pregnancy food - open",
        hashMapOf<String, Any>(
            "from" to from
        ).apply {
            /**
             * The position is sent one higher than given, so 0 becomes 1.
             */
            position?.let { put("position", position + 1) }
            fromTap?.let { put("from tap", fromTap) }
            foodId?.let { put("food id", foodId) }
        })
