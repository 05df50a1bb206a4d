/*
 * Reports a calendar opening with its source and the tapped element.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenCalendarTracker(from: String, fromTap: String, item: String?) : Tracker(
    "calendar - open",
    buildParams(from, fromTap, item)
) {

    companion object {
        private fun buildParams(from: String, fromTap: String, item: String?): HashMap<String, Any> {
            val params = hashMapOf<String, Any>(
                "from" to from,
                "from tap" to fromTap
            )
            // The item key is added only when an item is given.
            item?.let { params["item"] = it }
            return params
        }
    }
}
