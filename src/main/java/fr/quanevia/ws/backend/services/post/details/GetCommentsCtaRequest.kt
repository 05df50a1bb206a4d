/*
 * Loads a post's calls to action through ApiPostDetails.getCallToAction on a new thread and
 * delivers them on the Android main thread. Each call cancels the previous subscription first.
 * isRequesting is cleared when a result arrives, and errors go to throwableConsumer before
 * onErrorListener.
 */
package fr.quanevia.ws.backend.services.post.details

import fr.quanevia.models.CallToActions
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetCommentsCtaRequest(private val postId: String): RxRequest<CallToActions>() {
    override fun call(action: Consumer<CallToActions>, onErrorListener: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiPostDetails.getCallToAction(postId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false }
                .subscribe(action, onErrorListener)
    }
}
