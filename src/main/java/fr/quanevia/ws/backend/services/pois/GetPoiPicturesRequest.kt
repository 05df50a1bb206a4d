/*
 * Fetches one page of a POI's pictures, 100 per page, starting from the page counter inherited
 * from RxRequest.
 */
package fr.quanevia.ws.backend.services.pois

import fr.quanevia.models.PoiPictures
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetPoiPicturesRequest(private val poiId: String) : RxRequest<PoiPictures>() {

    override fun call(action: Consumer<PoiPictures>, onErrorListener: Consumer<Throwable>) {
        cancel()

        isRequesting = true
        // The current page is sent and then incremented in doOnNext, so calling again on the same
        // instance asks for the following page.
        disposable = ApiPOIs.getPictures(poiId, page, 100)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false; page++ }
                .subscribe(action, onErrorListener)
    }
}
