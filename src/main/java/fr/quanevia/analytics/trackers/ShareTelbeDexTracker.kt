/*
 * Records a share of the kick counter, with its destination and origin.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class ShareTelbeDexTracker(destination: String, from: String) : Tracker("share kick counter", hashMapOf("destination" to destination, "from" to from))
