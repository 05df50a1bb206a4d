/*
 * Decides which feed items count as seen and calls visible() or hidden() on them. A pass runs on
 * scrolls of the feed's RecyclerView and on ON_RESUME or ON_PAUSE of the given lifecycle. Inside a
 * ViewPager, a resume also waits for setUserVisibility(true). Each pass takes the range of visible
 * adapter positions, drops a trailing footer and measures each item's view against the feed
 * height. An item counts as seen once enough of it shows.
 */
package fr.quanevia.analytics.impressions

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.business.feed.ui.FeedView

class ImpressionsReader(val feedView: FeedView, lifecycleOwner: LifecycleOwner, private val isViewPager: Boolean = false) : RecyclerView.OnScrollListener(), LifecycleObserver {

    /**
     * Holds the last lifecycle event seen and is null until the first one. While it is not
     * ON_RESUME, setUserVisibility(true) reports nothing.
     */
    var event: Lifecycle.Event? = null

    var isUserVisible = false
    /**
     * The cast runs at construction, so the feed must already have a LinearLayoutManager.
     */
    val layoutManager: LinearLayoutManager = feedView.feed.layoutManager as LinearLayoutManager

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        feedView.feed.addOnScrollListener(this)
    }

    fun setUserVisibility(isUserVisible: Boolean) {
        this.isUserVisible = isUserVisible
        // Becoming visible only runs a pass once the page has resumed; otherwise the ON_RESUME
        // callback will run it later.
        if (isUserVisible && event == Lifecycle.Event.ON_RESUME) {
            visible()
        } else if (!isUserVisible) {
            processHidden()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun visible() {
        event = Lifecycle.Event.ON_RESUME
        // Inside a ViewPager, a resumed page the user cannot see reports nothing. Outside one,
        // isUserVisible is never checked.
        if (isViewPager && !isUserVisible) return
        processAll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun hidden() {
        event = Lifecycle.Event.ON_PAUSE
        processHidden()
    }

    private fun processHidden() {
        var first = layoutManager.findFirstVisibleItemPosition()
        var last = layoutManager.findLastVisibleItemPosition()
        // With a footer, the last visible position can lie one past the data. For example, with 10
        // items the footer sits at position 10, so last drops to 9 before subList.
        if (feedView.adapter.hasFooter() && last >= feedView.adapter.data.size) {
            last -= 1
        }
        // Both positions are -1 (RecyclerView.NO_POSITION) when nothing is laid out.
        if (first < 0 || last < 0) return
        val list = feedView.adapter.data.subList(first, last + 1)
        for (item in list) {
            item.hidden()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Every scroll callback re-checks every visible item, not only those that moved in or out.
        processAll()
    }

    private fun processAll() {
        var first = layoutManager.findFirstVisibleItemPosition()
        var last = layoutManager.findLastVisibleItemPosition()
        if (feedView.adapter.hasFooter() && last >= feedView.adapter.data.size) {
            last -= 1
        }
        if (first < 0 || last < 0) return
        val list = feedView.adapter.data.subList(first, last + 1)
        for ((index, item) in list.withIndex()) {
            val v = layoutManager.findViewByPosition(first + index)!!

            val ok = processView(v)

            if (ok) {
                item.visible()
            } else {
                item.hidden()
            }
        }
    }

    /**
     * v.y is the view's top relative to the feed. With a feed height of 1000, a 300 px view at top
     * 600 shows 400, which is over 240 (80%), so it counts. A 2000 px view at top 300 shows 700,
     * which is over 500 (half the feed), so it counts too.
     */
    private fun processView(v: View): Boolean {
        val h = v.height
        val top = v.y
        val bottomParent = feedView.feed.height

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
            // With the top scrolled off, e.g. top -50 on a 300 px view, 50 is under 60 (20%), so
            // it counts. Otherwise the remaining part h+top must exceed half the feed.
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
