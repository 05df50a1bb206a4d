/*
 * Reports a like on a content post through ContentPostTrackers, adding the lowercased reaction
 * name and whether it came from a double tap, which is false by default.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.items.toReaction

class LikeContentPostTracker(
    item: ContentPostTrackers.TrackerItem,
    reaction: ReactionType,
    isDoubleTap: Boolean = false
) : ContentPostTrackers(
    eventName = "like post",
    item = item,
    extraParams = hashMapOf<String, Any>(
        "type" to reaction.toReaction().name.lowercase(),
        "is double tap" to isDoubleTap
    )
)
