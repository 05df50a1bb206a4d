/*
 * Fetches the badge categories for the userId given at construction, using
 * ApiUser.getBadgesCategoriesRx. The network work runs on a new thread and the results come back
 * on the main thread. There, doOnNext clears the busy flag and advances page before action
 * receives the categories.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.BadgesCategories
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

// Get badge categories
class GetBadgesRequest(private val userId: String) : RxRequest<BadgesCategories>() {

    override fun call(action: Consumer<BadgesCategories>, onError: Consumer<Throwable>) {

        // Cancel currently running requests
        cancel()

        isRequesting = true
        // Stored so that the next call() or an outside cancel() can dispose it.
        disposable = ApiUser.getBadgesCategoriesRx(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<BadgesCategories> {
                    @Throws(Exception::class)
                    override fun accept(items: BadgesCategories) {
                        isRequesting = false
                        page++
                    }
                })
                .subscribe(action,onError)
    }

}
