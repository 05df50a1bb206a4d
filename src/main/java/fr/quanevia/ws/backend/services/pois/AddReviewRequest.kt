/*
 * Posts a review text for a POI known only by its id string, then delivers the resulting Review to
 * the caller's consumer on the main thread.
 */
package fr.quanevia.ws.backend.services.pois

import fr.quanevia.models.Review
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AddReviewRequest(private val poiId: String, private val review: String) : RxRequest<Review>() {

    override fun call(action: Consumer<Review>, onError: Consumer<Throwable>) {
        cancel()

        isRequesting = true
        // The request runs on a new thread. doOnError and doOnNext run on the main thread before
        // onError or action.
        disposable = ApiPOIs.addReview(poiId, review)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false; page++ }
                .subscribe(action, onError)
    }
}
