/*
 * Reports joining a group. from is typed Any and is stored as given, beside the recommendation
 * flag, group name and id.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class JoinGroupTracker(from: Any, clubName: String, clubId: String, wasRecommended: Boolean) : Tracker(
    "join group",
    hashMapOf(
        "from" to from,
        "was recommended" to wasRecommended,
        "group" to clubName,
        "group id" to clubId
    )
)
