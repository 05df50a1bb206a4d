/*
 * Runs a free-text user search through ApiUser.searchRx, paging with the inherited page counter
 * and delivering ResultUsers to action on the Android main thread.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.ResultUsers
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SearchUserRequest(private var search: String) : RxRequest<ResultUsers>() {
    /**
     * Page size sent with each request; it is read when call runs, so it can be changed between
     * calls.
     */
    var count = 20

    override fun call(action: Consumer<ResultUsers>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        disposable = ApiUser.searchRx(search,count, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { t: ResultUsers ->
                    isRequesting = false
                    page += 1
                }
                .subscribe(action, onError)
    }

}
