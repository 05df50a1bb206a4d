/*
 * Acts as both the feed view and the item-event listener for a profile list, forwarding each
 * change to one ItemsAdapter. New pages go to insert, deletions to delete, edits to update, and
 * both likes and unlikes to updateLove. Connection, refresh, scroll, access-to-top and mode
 * callbacks do nothing here.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.content.Context
import android.util.AttributeSet

import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.business.feed.ui.ItemsAdapter
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.Item
import fr.quanevia.views.EndlessRecyclerView

/**
 * A list of a profile's feed items (its pictures, its posts) shown as cards; [init] must run before
 * the first page arrives. Subclasses choose the layout of the first page.
 */
abstract class ProfileContentItemsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : EndlessRecyclerView(context, attrs, defStyleAttr), FeedMvp.View, ItemActionHandler.ItemEventsListener {

    private lateinit var itemsAdapter: ItemsAdapter

    /**
     * Overrides the RecyclerView getter so callers get the typed ItemsAdapter; before init this
     * throws, because the lateinit field is unset.
     */
    override fun getAdapter(): ItemsAdapter = itemsAdapter

    fun init(activity: BaseActivity) {
        // This view is passed as the ItemActionHandler's listener, so item events come back to the
        // listener overrides in this class.
        itemsAdapter = ItemsAdapter(ItemActionHandler(activity, this, "profile"))
        itemsAdapter.setCardMode(Card.CardMode.PROFILE_DETAILS)
        setAdapter(itemsAdapter)
    }

    override fun onMoreItemsFetched(itemList: List<Item>) {
        itemsAdapter.insert(itemList)
    }

    override fun refreshing() {
    }

    override fun onNoConnexion() {
    }

    override fun onDefaultConnexionError() {
    }

    override fun showAccessToTop() {
    }

    override fun hideAccessToTop() {
    }

    override fun scrollIdle() {
    }

    override fun itemDelete(item: Item) {
        itemsAdapter.delete(item)
    }

    override fun onItemUpdated(item: Item) {
        itemsAdapter.update(item)
    }

    override fun onItemLiked(item: Item) {
        itemsAdapter.updateLove(item)
    }

    override fun onItemUnliked(item: Item) {
        itemsAdapter.updateLove(item)
    }

    override fun changeFeedMode(newMode: FeedMode) {
    }
}
