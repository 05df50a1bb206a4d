/*
 * Builds the "baby names - filter" event with the given type.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class BabyNameFilterTracker(type: String) : Tracker("baby names - filter", hashMapOf("type" to type))
