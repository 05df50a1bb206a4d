/*
 * Requests the clubs around a latitude and longitude within a radius from ApiClubs.maps, running
 * on a new thread and delivering each Clubs result on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Clubs
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ClubsMapRequest(private var lat: Double, private var lng: Double, private var radius: Double) : RxRequest<Clubs>() {

    override fun call(action: Consumer<Clubs>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        // Unlike the other requests, page is passed before the fixed value 500, so swapping the
        // two would send page in the slot 500 fills.
        disposable = ApiClubs.maps(lat, lng, radius, page, 500)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    page += 1
                }
                .subscribe(action, onError)
    }
}
