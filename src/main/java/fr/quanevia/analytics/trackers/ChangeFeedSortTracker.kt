/*
 * Records a feed sort change, sending both the origin and the chosen sort.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class ChangeFeedSortTracker (from: String, sortBy: String) : Tracker("change feed sort", mapOf(
    "from" to from,
    "sort by" to sortBy
))
