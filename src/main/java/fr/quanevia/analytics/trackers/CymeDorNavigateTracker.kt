/*
 * Builds the "navigate my baby" event, sending the target under "to feature".
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CymeDorNavigateTracker(feature: String) : Tracker("navigate my baby",
                                                       hashMapOf("to feature" to feature))
