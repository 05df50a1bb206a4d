/*
 * Fetches feed pages through its request, hands them to the presenter, and lets subclasses shape
 * the list through the open hooks. Each page is filtered by CardFactory, tagged with the tracking
 * source and optionally given a picture quality. The first page then gets a placeholder or the
 * generateItems leading items, and later pages go to onItemsReceived.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.business.feed.ui.cards.CardFactory
import fr.quanevia.models.items.AddPictureItem
import fr.quanevia.models.items.CreatePostItem
import fr.quanevia.models.items.HeaderItem
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.ws.backend.RetrofitException
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest

open class FeedModel(protected val presenter: FeedMvp.Presenter): FeedMvp.Model {

    protected var request: GetFeedItemsRequest = GetFeedItemsRequest()

    override fun getFirstItems() {
        request.reset()
        request.call({success ->
            var items = sanity(success.items)
            setTrackingSource(items)

            items = selectPictureQuality(items)
            // an empty feed shows a placeholder instead of the regular items
            val placeholder = doSetPlaceholder(items)
            if (null != placeholder) {
                // The placeholder replaces every leading item except the small create-post entry,
                // which still goes first; a local posts mode gives [small create post,
                // placeholder].
                val _items = arrayListOf<Item>(placeholder)
                doAddSmallCreatePost()?.let {
                    _items.add(0, it)
                }
                presenter.onSetInitialItems(_items)
                return@call
            }

            generateItems(items)
            presenter.onSetInitialItems(items)
        }, { throwable ->
            presenter.onNoConnexion()
        })
    }

    private fun sanity(items: ArrayList<Item>): ArrayList<Item> {
        // An item flagged isGame is retyped to GAME before the check, so it is kept only if
        // CardFactory accepts the GAME ordinal, and items with no type are dropped.
        val list = items.filter { item ->
            item.isGame?.let {
                if (it) item.type = ItemType.GAME
            }
            item.type != null && CardFactory.isValid(item.type!!.ordinal)

        }
        return ArrayList(list)
    }

    private fun selectPictureQuality(items: ArrayList<Item>): ArrayList<Item> {
        getPictureQuality()?.let { quality ->
            val list = items.map {
                it.setPictureQuality(quality)
            }
            return ArrayList(list)
        }

        return items
    }

    private fun setTrackingSource(items: ArrayList<Item>) {
        items.map { item ->
            item.trackingFrom = trackingSource()
        }
    }

    fun generateItems(items: ArrayList<Item>) {
        // Each insert goes to index 0, so later calls end up earlier. The final order is header,
        // small create post, create post, dropdown filter, chips filter, add picture, then the
        // fetched items.
        if (doAddAddPicture()) {
            items.add(0, AddPictureItem())
        }

        doAddChipsFilter()?.let {
            items.add(0, it)
        }

        doAddDropdownFilter()?.let { items.add(0, it) }

        if (doAddCreatePost()) items.add(0, CreatePostItem())

        doAddSmallCreatePost()?.let {
            items.add(0, it)
        }

        if (doAddHeader()) items.add(0, HeaderItem())
    }

    override fun getMore() {
        // Skips the call while the request is still running, so overlapping calls start no second
        // fetch.
        if (request.isRequesting) return

        request.call({ success ->
            var items = sanity(success.items)
            setTrackingSource(items)

            items = selectPictureQuality(items)
            presenter.onItemsReceived(items)
        }, { throwable ->
            if ((throwable as RetrofitException).kind == RetrofitException.Kind.NETWORK) {
                presenter.onNoConnexion()
                return@call
            }
            presenter.onDefaultError()
        })
    }

    override fun getItemInsertionPosition(): Int {
        // Counts the leading add-picture, create-post and header items so that new items are
        // inserted after them.
        var position = 0
        if (doAddAddPicture()) position++
        if (doAddCreatePost()) position++
        if (doAddHeader()) position++

        return position
    }

    open protected fun getPictureQuality(): String? = null
    open fun trackingSource(): String = "feed"

    protected open fun doSetPlaceholder(items: ArrayList<Item>): Item? = null
    protected open fun doAddDropdownFilter(): Item? = null
    protected open fun doAddChipsFilter(): Item? = null
    open fun doAddAddPicture() = false
    open protected fun doAddHeader() = true
    open protected fun doAddCreatePost() = true
    open protected fun doAddSmallCreatePost(): Item? = null
    override fun doInsert() = true

}
