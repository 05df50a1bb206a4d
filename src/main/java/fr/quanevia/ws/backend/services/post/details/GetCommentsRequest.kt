/*
 * Loads comments of a post through ApiPostDetails.getCommentsRx on a new thread and delivers them
 * on the Android main thread. Any earlier subscription is cancelled first. commentId and order are
 * fixed at construction, so every call repeats the same query.
 */
package fr.quanevia.ws.backend.services.post.details

import fr.quanevia.models.Comments
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetCommentsRequest(private val postId: String, private val commentId: String?, private val order: String?): RxRequest<Comments>() {
    override fun call(action: Consumer<Comments>, onErrorListener: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        // The count is fixed at 20 comments per request.
        disposable = ApiPostDetails.getCommentsRx(postId, commentId, order, 20)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    // page grows by one for each batch delivered, so after two results it has
                    // advanced by two.
                    page++
                }
                .subscribe(action, onErrorListener)
    }
}
