package fr.quanevia.analytics.trackers

import fr.quanevia.common.domain.model.FeedItem

/**
 * Base of the post trackers of the feed item generation (written from its subclasses, e.g.
 * CreateCommentInPostTracker): the event carries the post's tracking parameters (the keys of
 * mapToTrackerItem, read from the feed item), and the extra parameters on top; extra keys whose
 * value is null are left out.
 */
open class PostTrackers(
    eventName: String,
    item: FeedItem.Item,
    extraParams: HashMap<String, Any?> = hashMapOf()
) : ContentPostTrackers(
    eventName,
    TrackerItem(HashMap<String, Any>().apply {
        put("uuid", item.id)
        put("text", item.description ?: "")
        put("has picture", item.contentPictureUrl() != null)
        put("likes", item.reactionsCount?.sumOf { it.count } ?: 0)
        put("comments", item.commentsCount)
        item.authorId?.let { put("post author uuid", it) }
        item.chosenMaternityStagesForAnalytics?.let { put("maternity stages", it) }
    }),
    HashMap<String, Any>().apply { extraParams.forEach { (key, value) -> if (value != null) put(key, value) } }
)
