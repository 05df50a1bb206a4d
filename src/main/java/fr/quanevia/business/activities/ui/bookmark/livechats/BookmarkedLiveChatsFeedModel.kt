/*
 * Loads the user's subscribed live chats for the bookmark feed and passes them to the presenter.
 * getFirstItems restarts the single shared request and delivers the first page, or one empty-state
 * item if nothing comes back. getMore reuses that same request to append further items. Failures
 * go to onNoConnexion for network errors and to onDefaultError for any other kind.
 */
package fr.quanevia.business.activities.ui.bookmark.livechats

import fr.quanevia.R
import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.Items
import fr.quanevia.models.items.NoActivitiesItem
import fr.quanevia.ws.backend.RetrofitException
import fr.quanevia.ws.backend.services.livechats.GetSubscribedLiveChatsRequest

import io.reactivex.functions.Consumer

import java.util.ArrayList

class BookmarkedLiveChatsFeedModel(private val presenter: FeedMvp.Presenter) : FeedMvp.Model {

    private val request: GetSubscribedLiveChatsRequest = GetSubscribedLiveChatsRequest()

    override fun getFirstItems() {
        // The request object lives as long as this model, so it is reset before the first-page
        // call; getMore never resets it.
        request.reset()
        request.call(
                Consumer<Items> { items ->
                    if (items.items.isEmpty()) {
                        // An empty result becomes a one-item list holding the empty-bookmark
                        // message, so the feed shows text instead of a blank list.
                        val list = ArrayList<Item>()
                        list.add(NoActivitiesItem(R.string.activities_empty_bookmark_livechats))
                        presenter.onSetInitialItems(list)
                    } else {
                        presenter.onSetInitialItems(items.items)
                    }
                },
                Consumer<Throwable> { e -> if ((e as RetrofitException).kind == RetrofitException.Kind.NETWORK) presenter.onNoConnexion() else presenter.onDefaultError() }
        )
    }

    override fun getMore() {
        // Returns without doing anything while a call is still running, so repeated getMore calls
        // don't start overlapping requests on the shared object.
        if (request.isRequesting)
            return
        // The results are appended as they arrive, with no empty-state check.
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
