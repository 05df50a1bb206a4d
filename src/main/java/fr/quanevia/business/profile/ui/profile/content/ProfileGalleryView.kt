/*
 * Gallery shown as a three-column grid. It is padded by 16 dp on the left, top and right, and its
 * cells are spaced by a 4 dp decorator. When the first items arrive, a list holding only the empty
 * placeholder is shown as a single-column list and every other list as the grid. The other feed
 * callbacks do nothing.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import fr.quanevia.models.LiveChat
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.views.GridItemDecorator

class ProfileGalleryView : ProfileContentItemsView {
    private var decorator: GridItemDecorator? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Every constructor runs this. Dp values are converted to pixels and truncated to Int.
     */
    private fun init() {
        val margin = GeneralUtils.convertDpToPx(4f).toInt()
        decorator = GridItemDecorator(margin, 3)
        val pHozontal = GeneralUtils.convertDpToPx(16f).toInt()
        setPadding(pHozontal, pHozontal, pHozontal, 0)
    }

    private fun setLinearManager() {
        setCustomLayoutManager(LinearLayoutManager(context))
    }

    fun setGridManager() {
        // Removing the decorator before adding it means it is attached only once when the grid is
        // set again; attaching it twice would double the spacing.
        removeItemDecoration(decorator!!)
        setCustomLayoutManager(GridLayoutManager(context, 3))
        addItemDecoration(decorator!!)
    }

    override fun onInitialItemsFetched(items: List<Item>) {
        adapter.set(items)
        // Example: a single item whose view type equals NO_ITEM's ordinal gives the list, while
        // zero items, or two items even if one is the placeholder, give the grid.
        if (adapter.itemCount == 1 && adapter.getItemViewType(0) == ItemType.NO_ITEM.ordinal) {
            setLinearManager()
        } else {
            setGridManager()
        }
    }

    override fun updateLiveChat(liveChat: LiveChat) {

    }

    override fun setFrom(from: String?) {

    }

    override fun onItemUpdateDataOnly(user: Item) {

    }

    override fun onFilterFeedModeClicked() {

    }

    override fun onFeedSettingsClicked() {

    }

}
