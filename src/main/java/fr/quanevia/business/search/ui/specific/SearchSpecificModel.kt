/*
 * Runs a search for one kind of result, picked by the type string ("tag", "user" or "club"), and
 * hands the results or any error to the presenter listener. search builds the request for that
 * type and keeps it in a field. more calls the stored request again and reports through the onMore
 * callbacks, and destroy cancels it. search must run before more or destroy, because the lateinit
 * request fields are assigned only there.
 */
package fr.quanevia.business.search.ui.specific

import fr.quanevia.models.Clubs
import fr.quanevia.models.ResultUsers
import fr.quanevia.models.Tags
import fr.quanevia.ws.backend.services.clubs.SearchClubRequest
import fr.quanevia.ws.backend.services.profile.SearchUserRequest
import fr.quanevia.ws.backend.services.tags.SearchTagsRequest

import io.reactivex.functions.Consumer

class SearchSpecificModel(private val type: String, private val listener: `SearchSpecificMvp$Presenter`) {
    private lateinit var searchClubRequest: SearchClubRequest
    private lateinit var searchTagsRequest: SearchTagsRequest
    private lateinit var searchUserRequest: SearchUserRequest

    /**
     * Builds a new request for the query on each call and replaces the stored one. A type other
     * than the three strings does nothing here.
     */
    fun search(search: String) {
        when (type) {
            "tag" -> {
                searchTagsRequest = SearchTagsRequest(search)
                // Only the tag request sets a count of 50 here; the user and club requests set
                // none.
                searchTagsRequest.setCount(50)
                // Every branch reports a failure of any kind through onInternetConnexionError.
                searchTagsRequest.call(Consumer<Tags>({ tags ->
                    listener.onTags(tags.tags)
                }), Consumer<Throwable>({ listener.onInternetConnexionError() }))
            }
            "user" -> {
                searchUserRequest = SearchUserRequest(search)
                searchUserRequest.call(Consumer<ResultUsers>({ users ->
                    listener.onUsers(users.users)
                }), Consumer<Throwable>({ listener.onInternetConnexionError() }))
            }
            "club" -> {
                searchClubRequest = SearchClubRequest(search)
                searchClubRequest.call(Consumer<Clubs>({ clubs ->
                    listener.onClubs(clubs.clubs)
                }), Consumer<Throwable>({ listener.onInternetConnexionError() }))
            }
        }
    }

    /**
     * Reuses the request object that search stored, so the query stays the same. Results go to the
     * onMore callbacks so the presenter can tell them apart from a fresh search.
     */
    fun more() {
        when (type) {
            "tag" -> {
                searchTagsRequest.call(Consumer<Tags>({ tags ->
                    listener.onMoreTags(tags.tags)
                }), Consumer<Throwable>({ listener.onInternetConnexionError() }))
            }
            "club" -> {
                searchClubRequest.call(Consumer<Clubs>({ clubs ->
                    listener.onMoreClubs(clubs.clubs)
                }), Consumer<Throwable>({ listener.onInternetConnexionError() }))
            }
            else -> {
                searchUserRequest.call(Consumer<ResultUsers>({ users ->
                    listener.onMoreUsers(users.users)
                }), Consumer<Throwable>({ listener.onInternetConnexionError() }))
            }
        }
    }

    /**
     * Cancels the stored request for the type; any type other than "tag" or "club" goes to the
     * user request.
     */
    fun destroy() {
        when (type) {
            "tag" -> {
                searchTagsRequest.cancel()
            }
            "club" -> {
                searchClubRequest.cancel()
            }
            else -> {
                searchUserRequest.cancel()
            }
        }
    }

}
