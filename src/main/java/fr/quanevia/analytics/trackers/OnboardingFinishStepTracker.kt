/*
 * Reports the completion of an onboarding step with its key, type, chosen answers and action; the
 * whole answers list is stored as one parameter value.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OnboardingFinishStepTracker(key: String, type: String, answers: List<String>, action: String, title: String?) : Tracker(
    "onboarding - finish step",
    buildParams(key, type, answers, action, title)
) {
    companion object {
        private fun buildParams(key: String, type: String, answers: List<String>, action: String, title: String?): HashMap<String, Any> {
            val params = hashMapOf<String, Any>(
                "type" to type,
                "key" to key,
                "answers" to answers,
                "action" to action
            )
            // The title key is left out entirely when title is null.
            title?.let { params["title"] = it }
            return params
        }
    }

}
