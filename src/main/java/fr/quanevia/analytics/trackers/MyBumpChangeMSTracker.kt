/*
 * Reports a maternity stage change on the baby size screen, prefixing stage numbers with
 * pregnancy_m.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class MyBumpChangeMSTracker(fromTap: String, previousStage: Int?, stage: Int) : Tracker(
    "baby size - change ms",
    buildParams(fromTap, previousStage, stage)
) {
    companion object {
        private fun buildParams(fromTap: String, previousStage: Int?, stage: Int): HashMap<String, Any> {
            val params = hashMapOf<String, Any>("from tap" to fromTap)
            // A null previous stage omits its key; previousStage 3 and stage 4 give pregnancy_m3
            // and pregnancy_m4.
            previousStage?.let { params["previous maternity stage"] = "pregnancy_m$it" }
            params["maternity stage"] = "pregnancy_m$stage"
            return params
        }
    }

}
