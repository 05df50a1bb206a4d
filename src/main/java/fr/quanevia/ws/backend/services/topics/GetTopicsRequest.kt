/*
 * Loads the full topic list. Each call cancels first, fetches on a new thread and delivers results
 * and errors on the Android main thread.
 */
package fr.quanevia.ws.backend.services.topics

import fr.quanevia.models.Topics
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetTopicsRequest: RxRequest<Topics>() {

    override fun call(action: Consumer<Topics>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        disposable = ApiTopics.getTopics()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwableConsumer)
            .doOnNext { isRequesting = false; page++ }
            .subscribe(action, onError)
    }
}
