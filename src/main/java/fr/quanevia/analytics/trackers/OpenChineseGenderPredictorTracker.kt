/*
 * Reports a Chinese gender predictor opening with its source and version.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenChineseGenderPredictorTracker(from: String, version: Int?) : Tracker(
    "open chinese gender predictor",
    buildParams(from, version)
) {
    companion object {
        private fun buildParams(from: String, version: Int?): HashMap<String, Any> {
            val params = hashMapOf<String, Any>("from" to from)
            // The version is stored one higher, so 0 becomes 1; null omits the key.
            version?.let { params["version"] = it + 1 }
            return params
        }
    }

}
