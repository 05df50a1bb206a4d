/*
 * Fetches one club by its id through ApiClubs.getClubRx, subscribing on a new thread and passing
 * the Club to the caller's action on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Club
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetClubRequest(private var clubId: String) : RxRequest<Club>() {
    override fun call(action: Consumer<Club>, onError: Consumer<Throwable>) {
        // Runs before disposable is reassigned below, so cancel() still sees the earlier
        // subscription rather than the new one.
        cancel()
        isRequesting = true
        disposable = ApiClubs.getClubRx(clubId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    // Clears the flag before action runs, because doOnNext is ahead of subscribe
                    // in the chain.
                    isRequesting = false
                    page += 1
                }
                .subscribe(action, onError)
    }
}
