/*
 * Loads a club's members in pages for a presenter and keeps a separate paged request for search
 * results. first restarts the plain listing and more continues it. searchFirst replaces any
 * running search with a new one for the query, and searchMore continues that search, so
 * searchFirst must run before searchMore. First pages go to onMembers and later pages to
 * onMoreMembers, and errors are dropped. destroy cancels both requests.
 */
package fr.quanevia.business.network.ui.members

import fr.quanevia.models.Club
import fr.quanevia.models.ClubMembers
import fr.quanevia.ws.backend.services.clubs.ClubMembersRequest
import fr.quanevia.ws.backend.services.clubs.ClubSearchMembersRequest
import io.reactivex.functions.Consumer

class ClubMembersModel(private val club: Club, private val listener: ClubMembersMvp.Presenter) {

    private var requestSearch: ClubSearchMembersRequest? = null
    private val request: ClubMembersRequest = ClubMembersRequest(club)

    fun first() {
        request.reset()
        request.call(
                Consumer<ClubMembers> { members -> listener.onMembers(members.members) },
                Consumer<Throwable> {})
    }

    fun more() {
        // A page already in flight makes this a no-op, so scrolling cannot start duplicate page
        // loads.
        if (request.isRequesting) {
            return
        }
        request.call(
                Consumer<ClubMembers> { members -> listener.onMoreMembers(members.members) },
                Consumer<Throwable> {})
    }

    fun searchFirst(search: String) {
        // The previous query's request is cancelled before the new query's request starts.
        if (requestSearch != null) {
            requestSearch!!.cancel()
        }
        requestSearch = ClubSearchMembersRequest(club, search)
        requestSearch?.call(
                Consumer<ClubMembers> { members -> listener.onMembers(members.members) },
                Consumer<Throwable> {})
    }

    fun searchMore() {
        // searchMore needs a search started by searchFirst.
        if (requestSearch == null) {
            throw NullPointerException()
        }
        if (requestSearch!!.isRequesting) {
            return
        }
        requestSearch?.call(
                Consumer<ClubMembers> { members -> listener.onMoreMembers(members.members) },
                Consumer<Throwable> {})
    }

    fun destroy() {
        request.cancel()
        if (requestSearch != null) {
            requestSearch!!.cancel()
        }
    }
}
