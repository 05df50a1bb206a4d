/*
 * Reports a reaction on a feed post. The source is converted by
 * ChannelAmplitude.fromToAmplitudeTracking before PostTrackers gets it, and params carry the
 * lowercased reaction name and a double-tap flag that defaults to false.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.items.toReaction

class LikePostTracker(
    from: String?,
    item: FeedItem.Item,
    reaction: ReactionType,
    isDoubleTap: Boolean = false
) : PostTrackers(
    eventName = "like post",
    item = item,
    from = ChannelAmplitude.fromToAmplitudeTracking(from),
    params = hashMapOf<String, Any?>(
        "type" to reaction.toReaction().name.lowercase(),
        "is double tap" to isDoubleTap
    )
)
