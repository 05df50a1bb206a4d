/*
 * Reports which brand results of a search list are seen by calling visible() or hidden() on the
 * ResultUser objects that SearchAdapter returns for recycler positions. Scroll events and
 * ON_RESUME or ON_PAUSE trigger a pass, but lifecycle events act only while setUserVisibility has
 * marked the screen visible. Non-brand results are skipped in every pass. Each visible brand
 * result's view is measured against the list height with the same thresholds as the feed reader.
 */
package fr.quanevia.analytics.impressions

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.business.search.ui.main.SearchAdapter

class SearchImpressionsReader(val recyclerView: RecyclerView, lifecycleOwner: LifecycleOwner) : RecyclerView.OnScrollListener(), LifecycleObserver {

    /**
     * It starts false, so lifecycle events report nothing until setUserVisibility(true) arrives.
     */
    private var isUserVisible = false
    /**
     * The cast runs at construction, so the list must already have a LinearLayoutManager.
     */
    val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        recyclerView.addOnScrollListener(this)
    }

    fun setUserVisibility(isUserVisible: Boolean) {
        // Only a change of state acts, so passing true twice runs a single pass.
        val becameVisible = this.isUserVisible == false && isUserVisible == true
        val becameHidden = this.isUserVisible == true && isUserVisible == false

        this.isUserVisible = isUserVisible

        if (becameVisible) {
            processAll()
        }

        if (becameHidden) {
            processHidden()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun visible() {
        if (isUserVisible) {
            processAll()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun hidden() {
        // A pause is ignored while the screen is not user-visible, because losing visibility
        // already ran processHidden().
        if (isUserVisible) {
            processHidden()
        }
    }

    private fun processHidden() {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Both positions are -1 when nothing is laid out, so the pass stops before asking the
        // adapter.
        if (first < 0 || last < 0) return

        val adapter = recyclerView.adapter as SearchAdapter
        for (resultUser in adapter.getUsersFromRecyclerPositions(first, last + 1)) {
            if (resultUser.isBrand) {
                resultUser.hidden()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolling re-checks results even while isUserVisible is false, unlike the lifecycle
        // callbacks.
        processAll()
    }

    private fun processAll() {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < 0) return

        val adapter = recyclerView.adapter as SearchAdapter
        for ((index, resultUser) in adapter.getUsersFromRecyclerPositions(first, last + 1).withIndex()) {
            if (resultUser.isBrand) {
                // first + index maps each returned user back to its recycler position. This
                // pairing holds only if the adapter returns one user per position, in order.
                val v = layoutManager.findViewByPosition(first + index)!!

                val ok = processView(v)

                if (ok) {
                    resultUser.visible()
                } else {
                    resultUser.hidden()
                }
            }
        }
    }

    /**
     * With a list height of 800, a 200 px card at top 700 shows 100. That is neither over 160
     * (80%) nor over 400 (half), so it is reported hidden. At top 500 it shows 300, which is over
     * 160, so it counts as seen.
     */
    private fun processView(v: View): Boolean {
        val h = v.height
        val top = v.y
        val bottomParent = recyclerView.height

        if (top >= 0) { //start of view on visible part
            val seenBottom = bottomParent - top
            if (seenBottom>h*0.8) { //view is smaller than the page - we want to see the bottom
                return true
            } else {
                if (seenBottom>bottomParent*0.5) { //view is bigger than the page - we want to see at least half
                    return true
                }
            }
        } else if (top < 0) { //start of view is hide
            // With the top scrolled off, e.g. top -30 on a 200 px card, 30 is under 40, so it
            // counts. Otherwise h+top, the part still on screen, must exceed half the list height.
            val seenTop = -top
            if (seenTop<h*0.2) { //view is smaller than the page - we want to see the top
                return true
            } else {
                val viewEnd = (h+top)
                if (viewEnd>bottomParent*0.5) { //view is bigger than the page - we want to see at least half
                    return true
                }
            }
        }

        return false
    }
}
