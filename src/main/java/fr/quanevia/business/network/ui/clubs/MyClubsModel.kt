/*
 * Wraps one reusable club request for the presenter: a first fetch resets it before calling, a
 * later fetch calls it again without resetting, and every failure goes to the same error callback.
 */
package fr.quanevia.business.network.ui.clubs

import fr.quanevia.ws.backend.services.clubs.GetMyClubsRequest
import io.reactivex.functions.Consumer
import java.io.Serializable

internal class MyClubsModel(val presenter: MyClubsPresenter) : Serializable {

    private val myClubsRequest = GetMyClubsRequest()

    fun fetchFirstClubs() {
        myClubsRequest.reset()
        myClubsRequest.call(Consumer { clubs -> presenter.onFirstClubsFetched(clubs.clubs) }, Consumer { e -> presenter.onClubsFetchError() })
    }

    fun fetchMoreClubs() {
        // Returns without calling while isRequesting is true, so repeated scroll-end events start
        // no overlapping call.
        if (myClubsRequest.isRequesting)
            return

        myClubsRequest.call(Consumer { clubs -> presenter.onMoreClubsFetched(clubs.clubs) }, Consumer { e -> presenter.onClubsFetchError() })
    }

    fun destroy() {
        myClubsRequest.cancel()
    }
}
