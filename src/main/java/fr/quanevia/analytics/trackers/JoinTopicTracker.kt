/*
 * Reports joining a topic with its uuid and name. from always goes through
 * ChannelAmplitude.fromToAmplitudeTracking, even when it is null, and the result is stored as is.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.models.items.Topic

class JoinTopicTracker(topic: Topic, from: String?) : Tracker(
    eventName = "join topic",
    hashMapOf(
        "from" to ChannelAmplitude.fromToAmplitudeTracking(from),
        "uuid" to topic.uuid,
        "name" to topic.name,
    )
)
