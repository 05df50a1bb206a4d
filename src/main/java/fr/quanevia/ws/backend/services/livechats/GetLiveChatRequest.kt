/*
 * Loads one live chat by id through ApiLiveChats, fetching on a new thread and delivering on the
 * Android main thread. Each call first cancels any earlier request held by this RxRequest.
 */
package fr.quanevia.ws.backend.services.livechats

import fr.quanevia.models.LiveChat
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetLiveChatRequest(id:String):RxRequest<LiveChat>() {
    private val id: String = id

    override fun call(action: Consumer<LiveChat>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        disposable = ApiLiveChats.getLiveChat(id)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwableConsumer)
            .doOnNext { s -> isRequesting = false }
            .subscribe(action, onError)
    }
}
