/*
 * Builds the "3d baby - open" event with its "from" value.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CymeDorOpenTracker(from: String) : Tracker("3d baby - open",
                                                hashMapOf("from" to from))
