/*
 * Records a feed refresh, leaving out the from property when it is null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class RefreshFeedTracker(from: String?) : Tracker("refresh feed", from?.let { hashMapOf<String, Any>("from" to from) }
    ?: hashMapOf())
