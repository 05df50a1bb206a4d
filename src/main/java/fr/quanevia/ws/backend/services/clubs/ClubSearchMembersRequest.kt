/*
 * Loads the members of a club that match a search string, 20 per page, fetching on a new thread
 * and delivering each ClubMembers result on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Club
import fr.quanevia.models.ClubMembers
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * club and search are private and never reassigned here, so every call repeats the same search and
 * only page moves between calls.
 */
class ClubSearchMembersRequest(private var club: Club, private var search: String) : RxRequest<ClubMembers>() {

    override fun call(action: Consumer<ClubMembers>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiClubs.getSearchMembers(club, search, 20, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    // Only a successful emission advances page, so a failed call is repeated with
                    // the same page.
                    page += 1
                }
                .subscribe(action, onError)
    }
}
