/*
 * Reports a chat opening with its name; the chat id is stored under the uuid key.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.analytics.channels.ChannelAmplitude

class OpenChatTracker(
    chatId: String,
    chatName: String,
    from: String,
    fromTap: String? = null
) : Tracker(
    "open chat",
    buildParams(chatId, chatName, from, fromTap)
) {
    companion object {
        private fun buildParams(chatId: String, chatName: String, from: String, fromTap: String?): HashMap<String, Any> {
            // from is converted through ChannelAmplitude.fromToAmplitudeTracking, while from tap
            // is stored as given and only when non-null.
            val params = hashMapOf<String, Any>(
                "from" to ChannelAmplitude.fromToAmplitudeTracking(from),
                "uuid" to chatId,
                "name" to chatName
            )
            fromTap?.let { params["from tap"] = it }
            return params
        }
    }
}
