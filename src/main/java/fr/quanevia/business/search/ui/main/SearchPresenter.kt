package fr.quanevia.business.search.ui.main

import fr.quanevia.models.Clubs
import fr.quanevia.models.ResultUsers
import fr.quanevia.models.Tags
import fr.quanevia.ws.backend.services.clubs.SearchClubRequest
import fr.quanevia.ws.backend.services.profile.SearchUserRequest
import fr.quanevia.ws.backend.services.tags.SearchTagsRequest
import io.reactivex.functions.Consumer

/**
 * Runs the older search screen's query on the three kinds at once (tags, clubs, users, a first page of each) and hands
 * each answer to the view as it comes. A new search cancels the answers still awaited for the previous text.
 */
class SearchPresenter(private val view: SearchMvp.View) {
    private var searchTagsRequest: SearchTagsRequest? = null
    private var searchClubRequest: SearchClubRequest? = null
    private var searchUserRequest: SearchUserRequest? = null

    fun search(text: String) {
        destroy()
        searchTagsRequest = SearchTagsRequest(text).also {
            it.call(Consumer<Tags> { tags -> view.displayTags(tags.tags) }, Consumer<Throwable> { view.displayNoInternetConnexion() })
        }
        searchClubRequest = SearchClubRequest(text).also {
            it.call(Consumer<Clubs> { clubs -> view.displayClubs(clubs.clubs) }, Consumer<Throwable> { view.displayNoInternetConnexion() })
        }
        searchUserRequest = SearchUserRequest(text).also {
            it.call(Consumer<ResultUsers> { users -> view.displayUsers(users.users) }, Consumer<Throwable> { view.displayNoInternetConnexion() })
        }
    }

    fun destroy() {
        searchTagsRequest?.cancel()
        searchClubRequest?.cancel()
        searchUserRequest?.cancel()
    }
}
