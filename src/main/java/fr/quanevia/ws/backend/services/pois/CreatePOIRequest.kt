/*
 * Creates a POI on the backend from a local POI's name, type and coordinates, then emits the
 * server's POI to the caller on the main thread.
 */
package fr.quanevia.ws.backend.services.pois

import fr.quanevia.models.POI
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CreatePOIRequest(private val poi: POI) : RxRequest<POI>() {

    override fun call(action: Consumer<POI>, onError: Consumer<Throwable>) {
        cancel()

        isRequesting = true
        // Each of the four fields is unwrapped with !!, so a POI missing any of them throws here.
        disposable = ApiPOIs.createPOI(poi.name!!, poi.type!!, poi.latitude!!, poi.longitude!!)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false; page++ }
                .subscribe(action, onError)
    }
}
