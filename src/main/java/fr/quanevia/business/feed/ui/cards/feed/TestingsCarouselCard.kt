/*
 * Shows a horizontal carousel of testings inside a feed card, sizing each entry from the screen
 * width. On bind it computes the entry width, hands it to the adapter, attaches the adapter and
 * only then loads the item's testings, so entries are laid out with the width already set. A tap
 * on the more-testings view goes to the feed listener with the tag "testing".
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.analytics.impressions.TestingsCarouselImpressionsReader
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.root.ui.RootActivity
import fr.quanevia.utils.GeneralUtils
import kotlin.math.roundToInt

class TestingsCarouselCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(
        LayoutInflater.from(parent.context).inflate(R.layout.card_testings_carousel, parent, false),
        listener) {

    @BindView(R.id.recycler_view)
    internal lateinit var recyclerView: RecyclerView
    private val adapter: TestingsCarouselAdapter = TestingsCarouselAdapter(listener)

    override fun onBind(mode: CardMode) {
        val carouselItemWidth = calculateCarouselItemWidth()
        // Both casts assume the hosting context is RootActivity; any other host throws
        // ClassCastException here.
        TestingsCarouselImpressionsReader(recyclerView, recyclerView.context as RootActivity, (recyclerView.context as RootActivity).homeFragment, (recyclerView.context as RootActivity).homeFragment.viewLifecycleOwner)
        adapter.carouselItemWidth = carouselItemWidth
        recyclerView.adapter = adapter
        adapter.initTestingsCarouselItems(item, item.testings)
    }

    private fun calculateCarouselItemWidth(): Int {
        val wm = QuaneviaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var width = wm.defaultDisplay.width
        // Keeps 94% of the display width minus twice 4dp; on a 1080px screen where 4dp is 10px:
        // 1015.2 - 20 = 995.2, rounded to 995.
        width = (width * 0.94 - GeneralUtils.convertDpToPx(4F) * 2).roundToInt()
        return width
    }

    @OnClick(R.id.more_testings)
    fun onMoreTestings() {
        listener.onItemTagClicked(item, "testing")
    }
}
