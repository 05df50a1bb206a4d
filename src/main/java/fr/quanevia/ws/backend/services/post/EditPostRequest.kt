/*
 * Sends a post's new description through ApiPost.update on a new thread and delivers the returned
 * Post on the Android main thread. Each call first cancels any earlier subscription. isRequesting
 * is cleared only when a Post arrives, and errors go to throwableConsumer and then onError.
 */
package fr.quanevia.ws.backend.services.post

import fr.quanevia.models.Post
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class EditPostRequest(private val id: String, private val content: String): RxRequest<Post>() {
    override fun call(action: Consumer<Post>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiPost.update(id, content)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { isRequesting = false }
                .subscribe(action, onError)
    }
}
