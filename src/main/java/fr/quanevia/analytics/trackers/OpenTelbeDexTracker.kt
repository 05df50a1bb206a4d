/*
 * Reports an "open kick counter" event with its source.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenTelbeDexTracker(from: String, position: Int?) : Tracker(
    "open kick counter",
    buildParams(from, position)
) {
    companion object {
        private fun buildParams(from: String, position: Int?): HashMap<String, Any> {
            val params = hashMapOf<String, Any>("from" to from)
            // The position is sent one-based, so index 0 becomes 1; null omits the key.
            position?.let { params["position"] = it + 1 }
            return params
        }
    }
}
