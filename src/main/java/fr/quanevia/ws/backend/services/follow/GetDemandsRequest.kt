/*
 * Fetches follow demands for the uid from SessionUtils, 100 per page, with the request on a new
 * thread and the result delivered on the main thread; each call runs cancel() before replacing
 * disposable.
 */
package fr.quanevia.ws.backend.services.follow

import fr.quanevia.models.DemandUsers
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetDemandsRequest : RxRequest<DemandUsers>() {

    override fun call(action: Consumer<DemandUsers>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        disposable = ApiFollow.getDemands(SessionUtils.getUid(), page, 100)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwableConsumer)
            .doOnNext { _ ->
                    isRequesting = false
                    // Because page advances before action runs, page 1 becomes 2, and the next
                    // call asks for the following page.
                    page++
                }
            .subscribe(action, onError)
    }
}
