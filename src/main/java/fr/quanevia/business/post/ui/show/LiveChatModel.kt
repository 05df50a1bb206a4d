/*
 * Loads one live chat, keeps it in livechat, and passes it to the presenter.
 * toggleLiveChatSubscription then flips the cached copy's subscription at once and hands the
 * change to a background job. destroy cancels a pending load and belongs where the owning screen
 * is torn down.
 */
package fr.quanevia.business.post.ui.show

import fr.quanevia.business.liveChat.jobs.ToggleSubscribeLiveChatJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.LiveChat
import fr.quanevia.ws.backend.services.livechats.GetLiveChatRequest

import io.reactivex.functions.Consumer

class LiveChatModel(liveChatId: String, private val presenter: PostDetailPresenter) {

    private val getLiveChatRequest: GetLiveChatRequest
    var livechat: LiveChat? = null

    init {
        getLiveChatRequest = GetLiveChatRequest(liveChatId)
    }

    fun getLiveChat() {
        // Once a chat is cached, no new request is made.
        if (livechat != null) {
            return
        }

        // A request still running is cancelled, so only one call is in flight.
        if (getLiveChatRequest.isRequesting) {
            getLiveChatRequest.cancel()
        }

        getLiveChatRequest.call(Consumer<LiveChat> { liveChat ->
            livechat = liveChat

            presenter.onGetLiveChat(liveChat)
        }, Consumer<Throwable> {
            presenter.onDefaultError()
        })
    }

    fun toggleLiveChatSubscription() {
        // Without a loaded chat there is nothing to toggle.
        if (livechat == null) {
            return
        }

        livechat!!.subscribed = !livechat!!.subscribed

        JobMgr.getMgr().addJobInBackground(ToggleSubscribeLiveChatJob(livechat!!, livechat!!.subscribed, "feed"))
        // The count follows the new state locally: subscribing with 10 participants shows 11,
        // without waiting for the job.
        if (livechat!!.subscribed) {
            livechat!!.participantsCount++
        } else {
            livechat!!.participantsCount--
        }

        presenter.onGetLiveChat(livechat!!)
    }

    fun destroy() {
        getLiveChatRequest.cancel()
    }
}
