/*
 * Reports a reaction-details opening for a content post through ContentPostTrackers.
 */
package fr.quanevia.analytics.trackers

class OpenContentReactionDetailTracker(item: ContentPostTrackers.TrackerItem) : ContentPostTrackers(
    "open reactions details",
    item
)
