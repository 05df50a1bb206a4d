/*
 * Fetches a single POI by its id and delivers it on the main thread, using the same cancel, flag
 * and subscribe sequence as the other POI requests.
 */
package fr.quanevia.ws.backend.services.pois

import fr.quanevia.models.POI
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Unlike the paged requests, no page value is sent with this request.
 */
class POIMapRequest(private val poiId: String) : RxRequest<POI>() {

    override fun call(action: Consumer<POI>, onError: Consumer<Throwable>) {
        cancel()

        isRequesting = true
        disposable = ApiPOIs.getPOI(poiId)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false; page++ }
                .subscribe(action, onError)
    }
}
