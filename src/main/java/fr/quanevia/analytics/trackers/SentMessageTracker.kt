/*
 * Records a sent chat message with its chat id, name and text. The origin is first mapped through
 * ChannelAmplitude.fromToAmplitudeTracking rather than sent as given.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.analytics.channels.ChannelAmplitude

class SentMessageTracker(
    chatId: String,
    chatName: String,
    content : String,
    from : String
) : Tracker(
    "send chat message",
        hashMapOf(
            "from" to ChannelAmplitude.fromToAmplitudeTracking(from),
            "chat uuid" to chatId,
            "chat name" to chatName,
            "text" to content
        )){

}
