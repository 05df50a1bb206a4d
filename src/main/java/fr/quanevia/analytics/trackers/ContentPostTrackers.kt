/*
 * Base for post events whose parameters come from a TrackerItem map; extraParams are merged into
 * that map itself, not a copy, overwriting any shared keys.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

open class ContentPostTrackers(
    eventName: String,
    item: TrackerItem,
    extraParams: HashMap<String, Any> = hashMapOf()
) : Tracker(eventName, params = item.hashMap.also { it.putAll(extraParams) }) {

    // Only for report post
    class ReportContentPostTracker(item: TrackerItem) : ContentPostTrackers("report post", item)
    data class TrackerItem(
        val hashMap: HashMap<String, Any>
    ) {}
}
