/*
 * Records a bookmark on a feed item, passing the item to PostTrackers.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.common.domain.model.FeedItem

class BookmarkPostTracker(item: FeedItem.Item) : PostTrackers("bookmark post", item)
