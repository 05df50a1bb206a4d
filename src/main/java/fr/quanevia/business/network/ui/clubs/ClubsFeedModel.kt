/*
 * Wraps the two backend requests for the clubs feed and passes their results and errors to the
 * presenter. The clubs fetch and the first-page fetch reset their request before calling it. The
 * next-page fetch reuses the same request object without a reset and is skipped while a call is
 * still running. Items are tagged with a tracking source before the presenter receives them, and
 * cancel resets both requests.
 */
package fr.quanevia.business.network.ui.clubs

import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.services.clubs.GetMixedClubsItemsRequest
import fr.quanevia.ws.backend.services.clubs.GetMyClubsRequest

import java.util.ArrayList

class ClubsFeedModel(private val presenter : ClubsFeedPresenter) {

    private var getMyClubsRequest = GetMyClubsRequest()
    private var getMixedClubsItemsRequest = GetMixedClubsItemsRequest()
    private var retry = 0

    fun fetchClubs() {
        getMyClubsRequest.reset()
        getMyClubsRequest.call({ clubs ->
            presenter.onClubsFetched(clubs.clubs)
        }) { error ->
            presenter.onClubsFetchError()
        }
    }

    fun fetchFirstMixedClubsItem() {
        getMixedClubsItemsRequest.reset()
        getMixedClubsItemsRequest.call({ items ->
            if (items.items.isEmpty()) {
                // An empty first page triggers a fresh clubs fetch, which can lead back here
                // through the presenter. The counter allows at most 999 such refetches in a row,
                // and a non-empty page sets it back to zero.
                retry += 1
                if (retry < 1000) {
                    fetchClubs()
                }
            }
            else {
                retry = 0
                initializeItemsFrom(items.items)
                presenter.onFirstMixedClubsItemsFetched(items.items)
            }
        }) { error ->
            presenter.onMixedClubsFetchError()
        }
    }

    fun fetchMoreMixedClubsItem() {
        if (getMixedClubsItemsRequest.isRequesting) {
            return
        }
        // No reset here, so this call follows on from the state left by the previous page.
        getMixedClubsItemsRequest.call({ items ->
            initializeItemsFrom(items.items)
            presenter.onMoreMixedClubsItemsFetched(items.items)
        }) { error ->
            presenter.onClubsFetchError()
        }
    }

    /**
     * Changes the received items in place, so the presenter sees the tag.
     */
    private fun initializeItemsFrom(items: ArrayList<Item>) {
        items.forEach { item ->
            item.trackingFrom = "group"
        }
    }

    fun cancel() {
        getMixedClubsItemsRequest.reset()
        getMyClubsRequest.reset()
    }

}
