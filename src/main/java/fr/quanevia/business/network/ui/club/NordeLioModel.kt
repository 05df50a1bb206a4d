/*
 * Loads a club's feed pages for NordeLioPresenter. The first page gets a header item, and later
 * pages are appended. Every item is tagged with the tracking source "club". Network failures go to
 * onNoConnexion and all other failures go to onDefaultError.
 */
package fr.quanevia.business.network.ui.club

import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.models.Club
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.Items
import fr.quanevia.models.items.JoinClubItem
import fr.quanevia.models.items.SmallCreatePostItem
import fr.quanevia.ws.backend.RetrofitException
import fr.quanevia.ws.backend.services.clubs.GetNordeLioItemsRequest
import io.reactivex.functions.Consumer

class NordeLioModel(private val presenter: NordeLioPresenter, club: Club) : FeedMvp.Model {

    /**
     * Index 0 holds the header that getFirstItems puts first, so received items are placed from
     * index 1 onward.
     */
    override fun getItemInsertionPosition(): Int {
        return 1
    }

    override fun doInsert(): Boolean {
        return true
    }

    /**
     * One request object is kept across calls, so its state carries from getFirstItems to each
     * getMore.
     */
    private val request: GetNordeLioItemsRequest = GetNordeLioItemsRequest(club)

    override fun getFirstItems() {
        // Resetting before each first load lets the same request object start over.
        request.reset()
        request.call(Consumer<Items> { posts ->
            setTrackingSource(posts.items)
            // A member sees SmallCreatePostItem and a non-member sees JoinClubItem, always at
            // index 0.
            if (presenter.hasJoined) {
                posts.items.add(0, SmallCreatePostItem())
            } else {
                posts.items.add(0, JoinClubItem())
            }
            presenter.onSetInitialItems(posts.items)
        }, Consumer<Throwable> { throwable ->
            if ((throwable as RetrofitException).kind == RetrofitException.Kind.NETWORK) {
                presenter.onNoConnexion()
            } else {
                presenter.onDefaultError()
            }
        })
    }

    override fun getMore() {
        // While a call is running, extra scroll triggers are dropped, so the same page is not
        // requested twice.
        if (request.isRequesting) return

        request.call(Consumer<Items> { posts ->
            setTrackingSource(posts.items)
            presenter.onItemsReceived(posts.items)
        }, Consumer<Throwable> { throwable ->
            if ((throwable as RetrofitException).kind == RetrofitException.Kind.NETWORK) {
                presenter.onNoConnexion()
            } else {
                presenter.onDefaultError()
            }
        })
    }

    private fun setTrackingSource(list: ArrayList<Item>) {
        for (item in list) {
            item.trackingFrom = "club"
        }
    }

}
