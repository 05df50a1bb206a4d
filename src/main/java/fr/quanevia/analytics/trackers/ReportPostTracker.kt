/*
 * Reports a feed item with the full PostTrackers post map.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.common.domain.model.FeedItem

class ReportPostTracker(item: FeedItem.Item) : PostTrackers("report post", item)
