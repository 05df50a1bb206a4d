/*
 * Searches clubs by a fixed string through ApiClubs.searchClubs, paging with an adjustable count
 * that starts at 20 and delivering each Clubs result on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Clubs
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SearchClubRequest(private var search: String) : RxRequest<Clubs>() {
    private var count = 20

    /**
     * The new count is used from the next call() onward; page is not reset, so later pages are
     * requested with the new size.
     */
    fun setCount(count: Int) {
        this.count = count
    }

    override fun call(action: Consumer<Clubs>, onError: Consumer<Throwable>) {
        cancel()
        // cancel() runs first, so the earlier subscription is still held in disposable when it is
        // called.
        disposable = ApiClubs.searchClubs(search, count, page)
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
