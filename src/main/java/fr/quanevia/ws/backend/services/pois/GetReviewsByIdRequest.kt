/*
 * Loads a page of 20 reviews for a POI, optionally narrowed by a review id and an ordering string.
 * The inherited page counter advances after each result.
 */
package fr.quanevia.ws.backend.services.pois

import fr.quanevia.models.Reviews
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetReviewsByIdRequest(private val poiId: String, private val reviewId: String?, private val order: String?) : RxRequest<Reviews>() {

    override fun call(action: Consumer<Reviews>, onErrorListener: Consumer<Throwable>) {
        cancel()

        isRequesting = true
        // reviewId and order may be null. WSPOIsService.getReviewsById takes them as nullable
        // query values, which Retrofit leaves out of the URL when null.
        disposable = ApiPOIs.getReviewsById(poiId, reviewId, order, page, 20)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false; page++ }
                .subscribe(action, onErrorListener)
    }
}
