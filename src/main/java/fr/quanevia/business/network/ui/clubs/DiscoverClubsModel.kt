/*
 * Fetches three club lists (featured, recommended and top), each through its own request object,
 * and hands every result to the presenter's matching callback. A full fetch resets its request
 * before calling it. getMoreTopClubs reuses the top-clubs request without a reset and reports to a
 * separate paging callback. cancel stops all three requests.
 */
package fr.quanevia.business.network.ui.clubs

import fr.quanevia.ws.backend.services.clubs.GetFeaturedClubsRequest
import fr.quanevia.ws.backend.services.clubs.GetRecommendedClubsRequest
import fr.quanevia.ws.backend.services.clubs.GetTopClubsRequest

import io.reactivex.functions.Consumer

class DiscoverClubsModel(private val presenter: DiscoverClubsPresenter) {
    private val getFeaturedClubsRequest = GetFeaturedClubsRequest()
    private val getRecommendedClubsRequest = GetRecommendedClubsRequest()
    private val getTopClubsRequest = GetTopClubsRequest()

    fun getFeaturedClubs() {
        // Reset runs before every full fetch, whereas getMoreTopClubs calls this same request
        // object without one.
        getFeaturedClubsRequest.reset()
        getFeaturedClubsRequest.call(Consumer {
            presenter.onFeaturedClubsFetched(it.clubs)
        }, Consumer {
            // All three full fetches report failure through this one callback, so the presenter
            // cannot tell which list failed.
            presenter.onClubsFetchError()
        })
    }

    fun getRecommendedClubs() {
        getRecommendedClubsRequest.reset()
        getRecommendedClubsRequest.call(Consumer {
            presenter.onRecommendedClubsFetched(it.clubs)
        }, Consumer {
            presenter.onClubsFetchError()
        })
    }

    fun getTopClubs() {
        getTopClubsRequest.reset()
        getTopClubsRequest.call(Consumer {
            presenter.onTopClubsFetched(it.clubs)
        }, Consumer {
            presenter.onClubsFetchError()
        })
    }

    fun getMoreTopClubs() {
        // Returns early while isRequesting is true, so repeated bottom-reached events do not start
        // a second call on the same request.
        if(getTopClubsRequest.isRequesting){
            return
        }
        // Errors while paging are ignored
        getTopClubsRequest.call(Consumer {
            presenter.onMoreTopClubsFetched(it.clubs)
        }, Consumer {
        })
    }


    fun cancel() {
        // Called from the presenter's onDestroy.
        getRecommendedClubsRequest.cancel()
        getFeaturedClubsRequest.cancel()
        getTopClubsRequest.cancel()
    }
}
