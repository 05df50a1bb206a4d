/*
 * Loads the recommended feed for a FeedMode, choosing the request, the tracking source, the chips
 * filter and whether items are inserted. In DEFAULT mode it first asks the backend to generate a
 * feed. It then waits for a websocket signal, or for a watchdog timeout, before loading items.
 * updateItemType swaps the mode at runtime: it replaces the request, resets the list to the
 * generated initial items and reloads.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.dao.DaoUser
import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.ChipsFilterItem
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.models.items.Items
import fr.quanevia.utils.WatchDog
import fr.quanevia.ws.backend.services.items.GenerateFeedRequest
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest

import io.reactivex.functions.Consumer
import io.socket.client.IO

/**
 * initRequest runs in init, so request is set before any load is started.
 */
class RecommendedFeedModel(presenter: RecommendedFeedPresenter, private var mode: FeedMode) : FeedModel(presenter) {
    init {
        initRequest(mode)
    }

    override fun trackingSource(): String{
        return when(this.mode){
            FeedMode.NO_ANSWER -> "unanswered"
            FeedMode.LIVE -> "live"
            else -> "recommended_feed"
        }
    }

    fun updateItemType(mode: FeedMode) {
        this.mode = mode
        request.cancel() // cancel current request before changing it
        initRequest(mode)
        // The initial list is whatever generateItems adds to an empty list, and it is shown before
        // the new mode's first items load.
        val items = ArrayList<Item>()
        generateItems(items)
        presenter.onSetInitialItems(items)
        getFirstItems()
    }

    override fun getFirstItems() {
        // Non-default modes load directly; DEFAULT goes through generateFeed first.
        if (mode != FeedMode.DEFAULT)
            super.getFirstItems()
        else
            generateFeed()
    }


    private fun generateFeed() {
        val observable = GenerateFeedRequest()

        val options = IO.Options()
        // Both `!!` throw if there is no current user or it has no uid.
        options.query = "uuid=" + DaoUser.getMe()!!.uid!!
        val socket = IO.socket(network.BackendHost.url("http://websocket-api.example"), options);

        // falls back to the regular feed if the socket stays silent
        var watchDog = WatchDog(3, object: WatchDog.WatchDogListener{
            override fun triggered() {
                socket.disconnect()
                super@RecommendedFeedModel.getFirstItems()
            }
        })
        // reset starts the countdown; if no ready signal arrives in time, the socket is closed and
        // items are loaded anyway.
        watchDog.reset()
        // When the server signals the feed is ready, the items are loaded, the watchdog is stopped
        // and the socket is closed.
        socket.on("feed_reco_ready")  {
            super.getFirstItems()
            watchDog.stop()
            socket.disconnect()
        }

        // The socket connects only after its handlers are registered, so the ready event cannot
        // arrive unheard.
        socket.connect();

        // The success result is ignored; only a failure reaches the presenter, as no connection.
        observable.call(Consumer<Items?> { it: Items? ->
            // do nothing since we listen to websockets
        }, Consumer<Throwable>{
            presenter.onNoConnexion()
        })
    }

    private fun initRequest(mode: FeedMode) {
        this.request = if (mode == FeedMode.DEFAULT) {
            GetFeedItemsRequest()
        } else {
            // NO_ANSWER requests UNANSWERED items, and any other non-default mode requests LIVE
            // items.
            val itemType = when (mode) {
                FeedMode.NO_ANSWER -> ItemType.UNANSWERED
                else -> ItemType.LIVE
            }
            GetFeedSpecialItemsRequest(itemType)
        }
    }

    override fun doAddChipsFilter(): Item = ChipsFilterItem(mode)
    /**
     * Only DEFAULT mode inserts items; the chips filter always reflects the current mode.
     */
    override fun doInsert() = mode == FeedMode.DEFAULT
    override fun doAddCreatePost() = false
    override fun doAddHeader() = false
}
