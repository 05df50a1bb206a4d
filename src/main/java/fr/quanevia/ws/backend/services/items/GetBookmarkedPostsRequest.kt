/*
 * Fetches bookmarked posts, 10 at a time, for the inherited page. It subscribes on a new thread
 * and delivers on the Android main thread to action, or on failure to throwableConsumer and then
 * onError.
 */
package fr.quanevia.ws.backend.services.items

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetBookmarkedPostsRequest : RxRequest<Items>() {

    override fun call(action: Consumer<Items>, onError: Consumer<Throwable>) {
        cancel()

        isRequesting = true

        disposable = ApiItems.getBookmarkedPosts(10, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Items> {
                    override fun accept(items: Items) {
                        // Unlike GetStickersRequest, this does not advance page, so repeated calls
                        // ask for the same page unless it is changed outside this class.
                        isRequesting = false
                    }
                })
                .subscribe(action, onError)
    }
}
