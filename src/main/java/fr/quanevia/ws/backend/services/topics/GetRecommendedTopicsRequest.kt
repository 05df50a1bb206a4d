/*
 * Fetches topics recommended for the text fixed at construction. Each call cancels first, fetches
 * on a new thread and delivers on the Android main thread.
 */
package fr.quanevia.ws.backend.services.topics

import fr.quanevia.models.Topics
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetRecommendedTopicsRequest(private val text: String): RxRequest<Topics>() {

    override fun call(action: Consumer<Topics>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        disposable = ApiTopics.getRecommended(text)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwableConsumer)
            .doOnNext { isRequesting = false; page++ }
            .subscribe(action, onError)
    }

}
