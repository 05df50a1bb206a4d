/*
 * Loads the user's bookmarked posts page by page for the bookmark feed. The first load resets the
 * request this model holds and hands either the items or one empty-state placeholder to the
 * presenter. Later loads reuse that request and append whatever arrives. A network failure
 * triggers onNoConnexion, and any other failure triggers onDefaultError.
 */
package fr.quanevia.business.activities.ui.bookmark.publications

import fr.quanevia.R
import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.Items
import fr.quanevia.models.items.NoActivitiesItem
import fr.quanevia.ws.backend.RetrofitException
import fr.quanevia.ws.backend.services.items.GetBookmarkedPostsRequest

import io.reactivex.functions.Consumer

import java.util.ArrayList

class BookmarkedPublicationsFeedModel(private val presenter: FeedMvp.Presenter) : FeedMvp.Model {

    private val request: GetBookmarkedPostsRequest = GetBookmarkedPostsRequest()

    override fun getFirstItems() {
        // Reset so the first page starts fresh, because getMore keeps calling this same request
        // without resetting it.
        request.reset()
        request.call(
                Consumer<Items> { items ->
                    if (items.items.isEmpty()) {
                        // When no bookmarks come back, a single NoActivitiesItem carrying the
                        // empty-publications text is shown in place of an empty list.
                        val list = ArrayList<Item>()
                        list.add(NoActivitiesItem(R.string.activities_empty_bookmark_publications))
                        presenter.onSetInitialItems(list)
                    } else {
                        presenter.onSetInitialItems(items.items)
                    }
                },
                Consumer<Throwable> { e -> if ((e as RetrofitException).kind == RetrofitException.Kind.NETWORK) presenter.onNoConnexion() else presenter.onDefaultError() }
        )
    }

    override fun getMore() {
        // A call that is already running blocks another one from starting on the shared request.
        if (request.isRequesting)
            return
        // The page goes straight to onItemsReceived, even when it is empty.
        request.call(
                Consumer { items -> presenter.onItemsReceived(items.items) },
                Consumer { e -> if ((e as RetrofitException).kind == RetrofitException.Kind.NETWORK) presenter.onNoConnexion() else presenter.onDefaultError() }
        )
    }

    override fun doInsert(): Boolean {
        return true
    }

    override fun getItemInsertionPosition(): Int {
        return 0
    }
}
