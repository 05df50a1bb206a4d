/*
 * Loads the featured tags. Each call first cancels, then runs the request on a new thread and
 * delivers results and errors on the Android main thread.
 */
package fr.quanevia.ws.backend.services.tags

import fr.quanevia.models.FeaturedTags
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetFeaturedTagsRequest: RxRequest<FeaturedTags>() {

    override fun call(action: Consumer<FeaturedTags>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        disposable = ApiTags.getFeaturedTags()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwableConsumer)
            .doOnNext { isRequesting = false; page++ }
            .subscribe(action, onError)
    }

}
