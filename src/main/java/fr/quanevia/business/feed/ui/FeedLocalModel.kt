/*
 * The current FeedMode picks the request that fetches local items, the placeholder an empty result
 * shows, and whether a small create-post entry leads the list. updateMode swaps the request,
 * pushes the leading items at once and reloads through the shared FeedModel flow.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.LocalNoClubPlaceholderItem
import fr.quanevia.models.items.LocalNoEventPlaceholderItem
import fr.quanevia.models.items.LocalNoMomPlaceholderItem
import fr.quanevia.models.items.LocalNoPOIPlaceholderItem
import fr.quanevia.models.items.LocalNoPostPlaceholderItem
import fr.quanevia.models.items.SmallCreatePostLocalItem

class FeedLocalModel(presenter: FeedLocalPresenter, private var mode: FeedMode): FeedModel(presenter) {

    init {
        initRequest(mode)
    }

    /**
     * The old request is cancelled before it is replaced. The view then shows only what
     * generateItems adds here, at most the small create-post entry, until getFirstItems delivers
     * the new page.
     */
    fun updateMode(mode: FeedMode) {
        this.mode = mode
        this.request.cancel()
        initRequest(mode)

        val items = arrayListOf<Item>()
        this.generateItems(items)
        presenter.onSetInitialItems(items)

        getFirstItems()
    }

    private fun initRequest(mode: FeedMode) {
        // Post modes differ only in the number given to GetLocalPostsRequest, from 1000 for
        // LOCAL_POSTS_NEIGHBORHOOD up to 30000 for LOCAL_POSTS_OTHER_CITIES. Any unlisted mode
        // falls back to 5000, the same as LOCAL_POSTS_CITY.
        this.request = when (mode) {
            FeedMode.LOCAL_POSTS_NEIGHBORHOOD -> GetLocalPostsRequest(1000)
            FeedMode.LOCAL_POSTS_CITY -> GetLocalPostsRequest(5000)
            FeedMode.LOCAL_POSTS_AROUND_CITY -> GetLocalPostsRequest(15000)
            FeedMode.LOCAL_POSTS_OTHER_CITIES -> GetLocalPostsRequest(30000)
            FeedMode.LOCAL_EVENTS_NEARBY -> GetLocalNearbyEventsRequest()
            FeedMode.LOCAL_EVENTS_SOON -> GetLocalSoonEventsRequest()
            FeedMode.LOCAL_EVENTS_ALL -> GetLocalAllEventsRequest()
            // LOCAL_POI_ALL passes the four category names joined by "|", which the
            // single-category modes pass one at a time.
            FeedMode.LOCAL_POI_ALL -> GetLocalPOIsRequest("medic|shop|activity|restaurant")
            FeedMode.LOCAL_POI_ACTIVITIES -> GetLocalPOIsRequest("activity")
            FeedMode.LOCAL_POI_FOOD -> GetLocalPOIsRequest("restaurant")
            FeedMode.LOCAL_POI_MEDICAL -> GetLocalPOIsRequest("medic")
            FeedMode.LOCAL_POI_SHOP -> GetLocalPOIsRequest("shop")
            FeedMode.LOCAL_MOMS -> GetLocalMomsRequest()
            FeedMode.LOCAL_CLUBS -> GetLocalGroupsRequest()
            else -> GetLocalPostsRequest(5000)
        }
    }

    override fun trackingSource(): String {
        return "local"
    }

    override fun doSetPlaceholder(items: ArrayList<Item>): Item? {
        // Only an empty list gets a placeholder, and any mode not listed below, such as
        // LOCAL_CLUBS, gets the club one.
        if (items.isEmpty().not()) return null

        return when(mode) {
            FeedMode.LOCAL_POSTS_NEIGHBORHOOD,
            FeedMode.LOCAL_POSTS_CITY, FeedMode.LOCAL_POSTS_AROUND_CITY,
            FeedMode.LOCAL_POSTS_OTHER_CITIES -> LocalNoPostPlaceholderItem()

            FeedMode.LOCAL_EVENTS_NEARBY, FeedMode.LOCAL_EVENTS_ALL,
            FeedMode.LOCAL_EVENTS_SOON -> LocalNoEventPlaceholderItem()

            FeedMode.LOCAL_POI_ALL, FeedMode.LOCAL_POI_ACTIVITIES,
            FeedMode.LOCAL_POI_FOOD, FeedMode.LOCAL_POI_MEDICAL,
            FeedMode.LOCAL_POI_SHOP -> LocalNoPOIPlaceholderItem()

            FeedMode.LOCAL_MOMS -> LocalNoMomPlaceholderItem()

            else -> LocalNoClubPlaceholderItem()
        }
    }

    override fun doAddHeader() = false
    override fun doAddCreatePost() = false
    override fun doAddSmallCreatePost(): Item? {
        // Only the four post modes get the compact create-post entry, which FeedLocalPresenter
        // counts as position 0.
        if (mode == FeedMode.LOCAL_POSTS_NEIGHBORHOOD ||
                mode == FeedMode.LOCAL_POSTS_CITY ||
                mode == FeedMode.LOCAL_POSTS_AROUND_CITY ||
                mode == FeedMode.LOCAL_POSTS_OTHER_CITIES) return SmallCreatePostLocalItem()
        return null
    }

}
