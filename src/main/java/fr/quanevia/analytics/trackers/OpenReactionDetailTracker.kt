/*
 * Tracks opening a feed post's reaction details, with the raw channel mapped through
 * ChannelAmplitude into the tracked source.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem

class OpenReactionDetailTracker(channel: String?, item: FeedItem.Item): PostTrackers("open reactions details", item, ChannelAmplitude.fromToAmplitudeTracking(channel))
