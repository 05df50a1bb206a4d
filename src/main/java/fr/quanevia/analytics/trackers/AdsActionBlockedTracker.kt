/*
 * Builds the "ads - action blocked" event with reason and origin properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class AdsActionBlockedTracker(reason: String, from: String) :
    Tracker("ads - action blocked", hashMapOf("reason" to reason, "from" to from))
