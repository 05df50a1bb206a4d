/*
 * Loads the country list through ApiUser.getCountries and delivers it to the caller's consumers on
 * the main thread. call() first cancels any earlier subscription, then marks the request busy. It
 * keeps the new Disposable so that a later cancel() can stop it.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.Countries
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CountriesRequest : RxRequest<Countries>() {

    override fun call(action: Consumer<Countries>, onError: Consumer<Throwable>) {

        // Cancel currently running requests
        cancel()

        isRequesting = true
        disposable = ApiUser.getCountries()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Countries> {
                    @Throws(Exception::class)
                    override fun accept(items: Countries) {
                        // Runs on the main thread before action, because doOnNext comes ahead of
                        // the subscriber in the chain.
                        isRequesting = false
                        page++
                    }
                })
                .subscribe(action,onError)
    }

}
