/*
 * Loads a club's members from ApiClubs.getMembers in pages of 20, running the request on a new
 * thread and handing each page to the caller's action on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Club
import fr.quanevia.models.ClubMembers
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ClubMembersRequest(private var club: Club) : RxRequest<ClubMembers>() {

    override fun call(action: Consumer<ClubMembers>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiClubs.getMembers(club, 20, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    // Runs before action sees the result, so with page at 2 the next call asks for
                    // page 3; an error skips this step and leaves page unchanged.
                    page += 1
                }
                .subscribe(action, onError)
    }
}
