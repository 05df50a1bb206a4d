/*
 * Posts a review text for a POI object and hands the created Review to the caller's consumer on
 * the main thread. It follows the shared RxRequest sequence: cancel(), set isRequesting, then
 * store the new subscription in disposable.
 */
package fr.quanevia.ws.backend.services.pois

import fr.quanevia.models.POI
import fr.quanevia.models.Review
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AddPOIReviewRequest(private val poi: POI, private val review: String) : RxRequest<Review>() {

    override fun call(action: Consumer<Review>, onError: Consumer<Throwable>) {
        cancel()

        isRequesting = true
        // poi.uuid must be non-null, or !! throws here before any request is made.
        disposable = ApiPOIs.addReview(poi.uuid!!, review)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false; page++ }
                .subscribe(action, onError)
    }
}
