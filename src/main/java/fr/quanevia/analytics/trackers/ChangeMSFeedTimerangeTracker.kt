/*
 * Records a time range change on an ms feed, sending both strings unchanged as properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class ChangeMSFeedTimerangeTracker(range: String, msFeed: String) : Tracker("change ms feed timerange", mapOf(
    "range" to range,
    "ms feed" to msFeed
))
