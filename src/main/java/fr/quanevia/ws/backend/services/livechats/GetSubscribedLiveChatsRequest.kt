/*
 * Loads subscribed live chats ten at a time. The inherited page counter advances after each
 * successful response, so the next call fetches the following page.
 */
package fr.quanevia.ws.backend.services.livechats

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetSubscribedLiveChatsRequest:RxRequest<Items>() {

    override fun call(action: Consumer<Items>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        // Example: a call made while page is 2 asks for page 2. Once it succeeds, page becomes 3
        // before action runs.
        disposable = ApiLiveChats.getSubscribedLiveChats(10, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { s ->
                    page++
                    isRequesting = false
                }
                .subscribe(action, onError)
    }
}
