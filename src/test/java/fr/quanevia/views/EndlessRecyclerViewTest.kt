/*
 * Checks that EndlessRecyclerView, given a LinearLayoutManager through setCustomLayoutManager,
 * calls its LoadMoreListener exactly once when scrolled to its end. The list is measured and laid
 * out by hand in a 300 by 500 pixel window so that it has rows before the scroll.
 */
package fr.quanevia.views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.listeners.PaginationScrollListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EndlessRecyclerViewTest {

    /** A list given its own layout manager (as the followings screen gives it) asks for more once when scrolled to its end. */
    @Test
    fun aListGivenItsLayoutManagerLoadsMoreOncePerScrollToItsEnd() {
        val context = RuntimeEnvironment.getApplication()
        var loads = 0
        val list = EndlessRecyclerView(context).apply {
            setCustomLayoutManager(LinearLayoutManager(context))
            endsReachedListener = object : PaginationScrollListener.LoadMoreListener {
                override fun onLoadMore() { loads++ }
                override fun onScrolledToTop() {}
            }
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // Forty rows of 50 pixels make 2000 pixels of content against a 500 pixel window,
                // so the list can really scroll.
                override fun getItemCount() = 40
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(300, 50) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
            measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            layout(0, 0, 300, 500)
        }
        // Asks for the whole 40 × 50 = 2000 pixels. RecyclerView stops at the 1500 it can scroll,
        // which ends on the last row. The count of 1 shows a single load for the whole scroll.
        list.scrollBy(0, 40 * 50)
        assertEquals(1, loads)
    }
}
