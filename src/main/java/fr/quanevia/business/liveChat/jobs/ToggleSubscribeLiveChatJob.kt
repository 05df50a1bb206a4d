/*
 * Subscribes the user to a live chat or unsubscribes them through the API, and reports the outcome
 * on the default EventBus. A job built from a feed Item keeps only the chat id, so its events
 * carry a null chat. A job built from a LiveChat passes that chat along in its events. On success
 * it posts a subscribed or unsubscribed event, and on cancellation it posts the error event.
 */
package fr.quanevia.business.liveChat.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.trackers.SubscribeToLiveChatTracker
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.LiveChat
import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.livechats.ApiLiveChats

import org.greenrobot.eventbus.EventBus

class ToggleSubscribeLiveChatJob : AbstractJob {

    private var livechatId: String? = null
    private var livechat: LiveChat? = null
    private val isSubscribe: Boolean

    constructor(item: Item, isSubscribe: Boolean, from: String) : super(Params(1)) {
        livechatId = item.id
        this.isSubscribe = isSubscribe
    }

    constructor(livechat: LiveChat, isSubscribe: Boolean, from: String) : super(Params(1)) {
        this.livechat = livechat
        livechatId = livechat.uuid
        this.isSubscribe = isSubscribe
    }

    override fun onAdded() {
        super.onAdded()
        if (isSubscribe)
            // Only subscriptions create the tracker, and they do so when the job is queued, before
            // the API call runs.
            SubscribeToLiveChatTracker()
    }

    override fun onRun() {
        // If this call throws, neither success event is posted.
        ApiLiveChats.toggleSubscribe(livechatId!!, isSubscribe)
        if (isSubscribe)
            EventBus.getDefault().post(LiveChatSubscribedEvent(livechat))
        else
            EventBus.getDefault().post(LiveChatUnsubscribedEvent(livechat))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(LiveChatSubscriptionErrorEvent(livechat))
    }
}
