/*
 * Loads the POIs for a map area around a point, 50 per page. The four boolean category flags are
 * turned into the poiTypes string sent with the query.
 */
package fr.quanevia.ws.backend.services.pois

import fr.quanevia.models.POIs
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class POIsMapRequest(private val lat: Double, private val lng: Double, private val radius: Double,
                     private val doGetHealth: Boolean, private val doGetFood: Boolean, private val doGetLeisure: Boolean, private val doGetShop: Boolean) : RxRequest<POIs>() {

    override fun call(action: Consumer<POIs>, onError: Consumer<Throwable>) {
        cancel()

        isRequesting = true

        // Pipe-separated list of the types whose flag is off
        var poiTypes = ""
        // Names are appended in a fixed order (food, health, leisure, shop), each followed by a
        // pipe. For example, doGetFood and doGetShop false gives "restaurant|shop|", and all flags
        // true leaves the string empty.
        if (!doGetFood) poiTypes += "restaurant|"
        if (!doGetHealth) poiTypes += "medic|"
        if (!doGetLeisure) poiTypes += "activity|"
        if (!doGetShop) poiTypes += "shop|"


        // radius is sent as the distance argument together with the current page, and the page
        // advances after each result.
        disposable = ApiPOIs.maps(poiTypes, lat, lng, radius, page, 50)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false; page++ }
                .subscribe(action, onError)
    }
}
