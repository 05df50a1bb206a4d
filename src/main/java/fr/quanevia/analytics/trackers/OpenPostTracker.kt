/*
 * Builds the "open post" event for a feed item, with its optional feed position and a fixed
 * sampling label. It also counts post opens so that a separate "open five post" event fires on the
 * fifth open, but only for an account created that same day.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.utils.DateUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import fr.quanevia.analytics.AccountInjector

class OpenPostTracker(channel: String?, item: FeedItem.Item) : PostTrackers("open post", item, ChannelAmplitude.fromToAmplitudeTracking(channel), HashMap<String, Any?>().apply {
    item.trackableData.verticalPosition?.let { position -> put("position in feed", position) }
    put("sampling", "30 days since created at")
}, false) {

    companion object {
        /**
         * Lives in the companion, so one count is shared by every instance for the life of the
         * process rather than kept per post.
         */
        private var openPostCount = 0
        private const val FIVE_OPEN_POST = 5
    }

    init {
        // The first test stops the count at 5, so the fifth open passes the equality exactly once:
        // opens 1 to 4 fail it, open 5 passes, and open 6 fails the first test.
        if(openPostCount < FIVE_OPEN_POST && ++openPostCount == FIVE_OPEN_POST) {
            val user = AccountInjector().value.currentUser
            if(DateUtils.daysSince(DateUtils.parseDate(user?.createdAt)) == 0) {
                object : KoinComponent {
                    val value: Analytics by inject()
                }.value.event("open five post", HashMap())
            }
        }
    }
}
