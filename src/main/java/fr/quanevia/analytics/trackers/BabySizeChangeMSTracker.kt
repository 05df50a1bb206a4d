/*
 * Builds the "baby size - change ms" event, turning week counts into day-based stage labels.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class BabySizeChangeMSTracker(fromTap: String, previousWeeks: Int?, weeks: Int) :
    Tracker("baby size - change ms", stageMap(fromTap, previousWeeks, weeks)) {
    companion object {
        /**
         * Builds a fresh map for each event, so entries never leak between trackers.
         */
        private fun stageMap(fromTap: String, previousWeeks: Int?, weeks: Int): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map["from tap"] = fromTap
            previousWeeks?.let {
                // Added only when a previous count exists; weeks become days, so 5 gives
                // "pregnancy_d35".
                map["previous maternity stage"] = "pregnancy_d${previousWeeks * 7}"
            }
            map["maternity stage"] = "pregnancy_d${weeks * 7}"
            return map
        }
    }
}
