/*
 * Fetches the pending demand count for the SessionUtils uid, with the request on a new thread and
 * the count delivered to action on the Android main thread.
 */
package fr.quanevia.ws.backend.services.follow

import fr.quanevia.models.PendingDemandsCount
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetPendingDemandsCountRequest : RxRequest<PendingDemandsCount>() {

    override fun call(action: Consumer<PendingDemandsCount>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        disposable = ApiFollow.getPendingDemandsCount(SessionUtils.getUid())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwableConsumer)
            .doOnNext { _ ->
                isRequesting = false
                // page is not part of this request; the increment only moves the counter that
                // RxRequest holds.
                page++
            }
            .subscribe(action, onError)
    }
}
