/*
 * Fetches the users inside a map rectangle, given by its top-left and bottom-right corners plus a
 * distance, as UserMaps. Each call turns the three flags into an exclusion filter, runs
 * ApiUser.quadTree on a new thread and hands the result to action on the Android main thread.
 */
package fr.quanevia.ws.backend.services.profile

import com.google.android.gms.maps.model.LatLng

import fr.quanevia.models.UserMaps
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class QuadTreeRequest(private val topLeft: LatLng, private val bottomRight: LatLng, private val distance: Double, private val doGetFollowers : Boolean, private val doGetSame : Boolean, private val doGetAmbassadress : Boolean) : RxRequest<UserMaps>() {

    override fun call(action: Consumer<UserMaps>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        // Each category whose flag is false is appended with a trailing bar. For example,
        // followers off, same age on and ambassadress off gives "followers|ambassadress|".
        var filter = ""
        if (!doGetFollowers)
            filter += "followers|"
        if (!doGetSame)
            filter += "same_age|"
        if (!doGetAmbassadress)
            filter += "ambassadress|"

        disposable = ApiUser.quadTree(filter, topLeft.latitude, topLeft.longitude, bottomRight.latitude, bottomRight.longitude, distance)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { t: UserMaps ->
                    isRequesting = false
                    page += 1
                }
                .subscribe(action, onError)
    }
}
