/*
 * Pages through prospects 20 at a time. Each request runs on an IO thread and results are
 * delivered on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import apierror.Pager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import fr.quanevia.models.ResultUsers

class ProspectsPager : Pager<ResultUsers>() {
    override fun loadNextPage(action: Consumer<ResultUsers>, onError: Consumer<Throwable>) {
        cancelPrevious()
        // Set before subscribing; only the doOnNext step below clears it, once a page has arrived.
        loading = true

        disposable = ClubProspectsService.fetchProspects(20, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onSubscribe)
                .doOnNext { prospects -> loading = false; page++ }
                .subscribe(action, onError)
    }
}
