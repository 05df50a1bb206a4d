/*
 * Scans the rows a RecyclerView currently shows and reports each one to the injected StageResult
 * tracker. Each scan walks the LinearLayoutManager's visible range and matches positions to items
 * from itemsProvider and to their view holders. It starts an impression for rows that
 * isViewVisibleEnough accepts and only updates the rest. Scroll events and app bar offset changes
 * trigger scans once register has added this object as a listener, until unregister removes it.
 */
package tracking

import me.AdvertisingAudioViewHolder
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trackable.RecyclerTrackableDataViewHolder
import app.trackable.TrackableDataViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import fr.quanevia.views.EndlessVideoRecyclerView
import items.TrackableItem
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Scanne les items visibles d'un RecyclerView et déclenche les impressions.
 */
class PlaylistImpressionTracker(
    private val itemsProvider: Function0<out List<*>>,
    private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Accessing tracker during construction resolves the Koin injection immediately, so a missing
     * definition makes construction fail.
     */
    class PlaylistTrackerHolder : KoinComponent {
        val tracker: StageResult by inject()
    }

    private val tracker = PlaylistTrackerHolder().tracker

    private fun findAppBarLayout(view: View): AppBarLayout? = when (view) {
        is AppBarLayout -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull { findAppBarLayout(it) }
        else -> null
    }

    private fun findCollapsingToolbar(view: View): CollapsingToolbarLayout? = when (view) {
        is CollapsingToolbarLayout -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull { findCollapsingToolbar(it) }
        else -> null
    }

    /**
     * Searched once from the RecyclerView's root view at construction, so later changes to the
     * hierarchy are not picked up.
     */
    private val appBarLayout: AppBarLayout? = findAppBarLayout(recyclerView.rootView)
    private val toolbarLayout: CollapsingToolbarLayout? = findCollapsingToolbar(recyclerView.rootView)

    private fun isViewVisibleEnough(child: View?): Boolean {
        if (child == null) return false
        val appBarLayoutHeight = appBarLayout?.height ?: 0
        var topSpace = 0
        // topSpace stays 0 unless a collapsing toolbar with height exists and the app bar is
        // shown. In that case it is the part of the app bar still on screen, for example 300 -
        // |-120| = 180.
        toolbarLayout?.let {
            if (it.height > 0 && appBarLayout?.isShown == true) {
                topSpace = appBarLayoutHeight - abs(appBarLayout.top)
            }
        }
        val height = child.height
        val y = child.y
        val recyclerViewHeight = recyclerView.height - topSpace

        // For rows starting at or below the top, displayed is the space from the row's top to the
        // bottom edge. With a usable height of 800, a 300px row at y 600 has 200px, under both 240
        // and 400, so the result is false. For a row partly above, at y -100, a 300px row hides
        // 100, which is not under 60, and 200 is not over 400, so the result is false.
        when {
            y >= 0 -> {
                val displayed = recyclerViewHeight - y
                if (displayed > height * .8 || displayed > recyclerViewHeight * .5) return true
            }
            y < 0 -> {
                val displayed = -y
                if (displayed < height * .2 || height + y > recyclerViewHeight * .5) return true
            }
        }
        // Also reached when y is NaN, since NaN fails both comparisons.
        return false
    }

    /**
     * App bar movement changes topSpace, so visibility is recomputed.
     */
    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) { trackVisibleItems() }

    fun register() {
        recyclerView.addOnScrollListener(this)
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    fun unregister() {
        recyclerView.removeOnScrollListener(this)
        appBarLayout?.removeOnOffsetChangedListener(this)
    }

    fun trackVisibleItems() {
        // The cast throws for any layout manager other than LinearLayoutManager, or when none is
        // set.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
        val list = itemsProvider()
        // Negative positions mean nothing is visible; the size check keeps subList from reading
        // past a list shorter than the visible range.
        if (firstVisibleItem < 0 || lastVisibleItem < 0 || firstVisibleItem > lastVisibleItem || lastVisibleItem + 1 > list.size) return
        list.subList(firstVisibleItem, lastVisibleItem + 1).forEachIndexed { i, any ->
            val visiblePosition = i + firstVisibleItem
            val child = linearLayoutManager.findViewByPosition(visiblePosition)
            // The position comes from the first equal element in the list, which differs from
            // visiblePosition when items repeat.
            val position = list.indexOf(any)
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(visiblePosition)
            // Each audio of an ad holder shares the row's position and visibility and gets no
            // video data.
            if (viewHolder is AdvertisingAudioViewHolder) {
                viewHolder.audios?.forEach {
                    it.trackableData?.let { trackableData ->
                        trackableData.verticalPosition = position
                        if (isViewVisibleEnough(child)) {
                            tracker.startImpression(trackableData, null, null)
                        } else {
                            tracker.updateImpression(trackableData, null, null)
                        }
                    }
                }
            } else {
                val trackableData = (any as? TrackableItem)?.trackableData
                trackableData?.verticalPosition = position
                if (trackableData != null) {
                    // Both video values are looked up by entityId, and only when the list is an
                    // EndlessVideoRecyclerView.
                    val videoImpression = if (recyclerView is EndlessVideoRecyclerView) {
                        recyclerView.videoImpressionFor(trackableData.entityId)
                    } else {
                        null
                    }
                    val videoTracking = if (recyclerView is EndlessVideoRecyclerView) {
                        recyclerView.videoTrackingFor(trackableData.entityId)
                    } else {
                        null
                    }
                    if (isViewVisibleEnough(child)) {
                        tracker.startImpression(trackableData, videoImpression, videoTracking)
                    } else {
                        tracker.updateImpression(trackableData, videoImpression, videoTracking)
                    }
                }
                // Runs for each matching interface, so a holder implementing both gets its fields
                // set and reset called twice.
                if (viewHolder is RecyclerTrackableDataViewHolder) {
                    viewHolder.tracking = isViewVisibleEnough(child)
                    viewHolder.trackablePosition = position
                    viewHolder.reset()
                }
                if (viewHolder is TrackableDataViewHolder) {
                    viewHolder.tracking = isViewVisibleEnough(child)
                    viewHolder.trackablePosition = position
                    viewHolder.reset()
                }
            }
        }
    }

    /**
     * Delegates to markEnded on the tracker; the listeners stay registered.
     */
    fun reset() {
        tracker.markEnded()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        trackVisibleItems()
    }
}
