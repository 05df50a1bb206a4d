/*
 * Builds the "ads - expired" event with the ad type as its only property.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class AdsExpiredTracker(type: String) : Tracker("ads - expired", hashMapOf("type" to type))
