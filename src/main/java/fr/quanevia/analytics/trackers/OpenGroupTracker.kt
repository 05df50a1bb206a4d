/*
 * Reports a group opening with its name, id, source and whether it was recommended.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.models.Club

class OpenGroupTracker(from: Any, club: Club, wasRecommended: Boolean) : Tracker(
    "open group",
    buildParams(from, club, wasRecommended)
) {
    companion object {
        /**
         * Club name and uuid must be set; either being null throws while the tracker is built.
         */
        private fun buildParams(from: Any, club: Club, wasRecommended: Boolean): HashMap<String, Any> = hashMapOf(
            "from" to from,
            "was recommended" to wasRecommended,
            "group" to club.name!!,
            "group id" to club.uuid!!
        )
    }
}
