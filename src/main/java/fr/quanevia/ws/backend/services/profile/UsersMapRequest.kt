/*
 * Loads users around a centre point within a radius, 50 per page, leaving out each category whose
 * flag is false. The filter, page and coordinates are read on every call, so lat, lng and radius
 * can be moved between calls while paging goes on.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.UserMaps
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class UsersMapRequest(var lat : Double, var lng : Double, var radius : Double, private val doGetFollowers : Boolean, private val doGetSame : Boolean, private val doGetAmbassadress : Boolean) : RxRequest<UserMaps>() {

    override fun call(action: Consumer<UserMaps>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        var filter = ""
        if (!doGetFollowers)
            filter += "followers|"
        if (!doGetSame)
            filter += "same_age|"
        if (!doGetAmbassadress)
            filter += "ambassadress|"

        // Results arrive on the main thread, where page is advanced for the next call.
        disposable = ApiUser.maps(filter, lat, lng, radius, page, 50)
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
