/*
 * Tracks opening a topic by its uuid and name, with the source mapped from the channel through
 * ChannelAmplitude; the tap origin is added only when it is non-null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.models.items.Topic

class OpenTopicTracker(topic: Topic, channel: String?, fromTap: String?): Tracker("open topic", hashMapOf<String, Any>("from" to ChannelAmplitude.fromToAmplitudeTracking(channel), "uuid" to topic.uuid, "name" to topic.name).apply {
    fromTap?.let { put("from tap", it) }
})
