package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Prospects
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Searches prospects by a fixed string through ApiClubs.searchProspectsRx, 20 per page, fetching
 * on a new thread and delivering each Prospects result on the Android main thread.
 */
class SearchProspectsRequest(private var search: String) : RxRequest<Prospects>() {
    /**
     * Private with no setter, so every page of this search asks for 20 results.
     */
    private var count = 20

    override fun call(action: Consumer<Prospects>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiClubs.searchProspectsRx(search, count, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    // Advances only on a successful emission; after an error the next call repeats
                    // the same page.
                    page += 1
                }
                .subscribe(action, onError)
    }
}
