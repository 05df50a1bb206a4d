/*
 * Builds the "baby names - show detail" event with the name and its "from" value.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class BabyNameShowDetailTracker(
    from: String,
    name: String
    ): Tracker("baby names - show detail",
               hashMapOf("name" to name, "from" to from)
)
