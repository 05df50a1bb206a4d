/*
 * Builds a "change topic interest" tracker; interested maps to "interested" or "not interested",
 * and from, uuid and name become the "from", "id" and "topic" properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class ChangeTopicInterestTracker(from: Any, interested: Boolean, uuid: Any, name: Any) : Tracker("change topic interest",
        hashMapOf(
                "from" to from,
                "action" to if (interested) "interested" else "not interested",
                "id" to uuid,
                "topic" to name)
)
