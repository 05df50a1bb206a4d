/*
 * Applies the same seen or hidden reporting to a horizontal carousel of testings, judging each
 * item by how much of its width lies inside the RecyclerView. Whether the user can see the
 * carousel comes from the home-visibility LiveData of an activity-scoped view model. That LiveData
 * is observed with the fragment's view lifecycle owner, so the reader must be built after the
 * fragment's view exists. Scrolling always re-checks items, while resume and pause act only while
 * isUserVisible is true.
 */
package fr.quanevia.analytics.impressions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.business.feed.ui.cards.feed.TestingsCarouselAdapter
import fr.quanevia.business.root.ui.RecommendedFragmentVisibilityViewModel

class TestingsCarouselImpressionsReader(
        val recyclerView: RecyclerView, val activity: FragmentActivity, val fragment: Fragment, lifecycleOwner: LifecycleOwner
) : RecyclerView.OnScrollListener(), LifecycleObserver {
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    private var isUserVisible = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        recyclerView.addOnScrollListener(this)

        val visibilityViewModel = ViewModelProvider(activity).get(RecommendedFragmentVisibilityViewModel::class.java)
        // Each emitted value goes through setUserVisibility, so only changes in home visibility
        // trigger work.
        visibilityViewModel.isHomeVisible().observe(fragment.viewLifecycleOwner, Observer<Boolean> { setUserVisibility(it) })
    }

    /**
     * Only transitions act: false to true re-checks every laid-out item and true to false hides
     * them, while a repeated value does nothing.
     */
    fun setUserVisibility(isVisible: Boolean) {
        val forceProcess = !isUserVisible && isVisible
        val forceHidden = isUserVisible && !isVisible
        isUserVisible = isVisible
        if (forceProcess) processAll()
        if (forceHidden) processHidden()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun visible() {
        // A resume while the home is not visible is ignored, and the next true from the view model
        // does the check instead.
        if (isUserVisible) processAll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun hidden() {
        // A pause while the home is already hidden does nothing, because the items were hidden
        // when visibility dropped.
        if (isUserVisible) processHidden()
    }

    private fun processHidden() {
        val firstCompletelyVisible = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisible = layoutManager.findLastVisibleItemPosition()
        if ((firstCompletelyVisible >= 0) && (lastCompletelyVisible >= 0)) {
            val adapter = recyclerView.adapter as TestingsCarouselAdapter
            adapter.testings.subList(firstCompletelyVisible, lastCompletelyVisible + 1).forEach { it.hidden() }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        processAll()
    }

    private fun processAll() {
        val firstCompletelyVisible = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisible = layoutManager.findLastVisibleItemPosition()
        if ((firstCompletelyVisible >= 0) && (lastCompletelyVisible >= 0)) {
            val adapter = recyclerView.adapter as TestingsCarouselAdapter
            adapter.testings.subList(firstCompletelyVisible, lastCompletelyVisible + 1).forEachIndexed { index, item ->
                val view = layoutManager.findViewByPosition(index + firstCompletelyVisible)!!
                if (processView(view)) item.visible() else item.hidden()
            }
        }
    }

    /** @return state true or false
     *
     * true will be sent if the item is considered visible:
     * - space right of the item start for the right edge case > width * 0.8 or > recyclerViewWidth * 0.5
     * - hidden width for the left edge case < width * 0.2 or visible width > recyclerViewWidth * 0.5
     */
    private fun processView(view: View): Boolean {
        // With a RecyclerView width of 1080 and an item width of 400: at x=900, 180 is neither >
        // 320 nor > 540, so it counts as hidden, while at x=-60, 60 < 80 counts as visible.
        val width = view.width
        val x = view.x
        val recyclerViewWidth = recyclerView.width
        if (x >= 0) {
            val xFromBottom = recyclerViewWidth - x
            if (xFromBottom > width * 0.8 || xFromBottom > recyclerViewWidth * 0.5) return true
        } else if (x < 0) {
            // For a left-clipped item at x=-200, 200 is not < 80 and only 200 px remains inside,
            // so it counts as hidden.
            if (-x < width * 0.2 || (x + width) > recyclerViewWidth * 0.5) return true
        }
        return false

    }


}
