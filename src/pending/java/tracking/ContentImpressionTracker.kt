/*
 * Finds which rows of a RecyclerView are shown and reports each one to the injected StageSection
 * tracker. trackVisibleItems does the work: it pairs each position in the LinearLayoutManager's
 * visible range with the item from itemsProvider and with its view holder. It then calls
 * startImpression or updateImpression according to isViewVisibleEnough. After register, scroll
 * events and app bar offset changes both rerun that scan.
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
 * Scanne les items visibles d'un RecyclerView et déclenche les impressions de contenu.
 */
class ContentImpressionTracker(
    private val itemsProvider: Function0<out List<*>>,
    private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Reading tracker below resolves the Koin injection, so a missing definition fails when this
     * class is constructed.
     */
    class ContentTrackerHolder : KoinComponent {
        val tracker: StageSection by inject()
    }

    private val tracker = ContentTrackerHolder().tracker

    /**
     * Depth-first search that returns the first AppBarLayout in child order, or null.
     */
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
     * Both lookups run once, over the RecyclerView's root at construction, so layouts added later
     * are never found.
     */
    private val appBarLayout: AppBarLayout? = findAppBarLayout(recyclerView.rootView)
    private val toolbarLayout: CollapsingToolbarLayout? = findCollapsingToolbar(recyclerView.rootView)

    private fun isViewVisibleEnough(childView: View?): Boolean {
        if (childView == null) return false
        val appBarLayoutHeight = appBarLayout?.height ?: 0
        // For example, an app bar of height 300 with its top at -100 leaves a topSpace of 200.
        // That space is taken off the usable height only while a collapsing toolbar has height.
        val topSpace = if ((toolbarLayout?.height ?: 0) > 0 && appBarLayout?.isShown == true) {
            appBarLayoutHeight - abs(appBarLayout.top)
        } else {
            0
        }
        val childHeight = childView.height
        val childY = childView.y
        val recyclerViewHeight = recyclerView.height - topSpace

        // With a usable height of 1000, a 400px row at y 300 shows 700px, which is over 80% of
        // 400, so it counts. At y 800 it shows 200px, under both 320 and 500, so it does not. At y
        // -50 only 50px are hidden, under 20%, so it counts.
        return when {
            childY >= 0 -> {
                val displayedHeight = recyclerViewHeight - childY
                displayedHeight > childHeight * .8 || displayedHeight > recyclerViewHeight * .5
            }
            childY < 0 -> {
                val displayedHeight = -childY
                displayedHeight < childHeight * .2 || childHeight + childY > recyclerViewHeight * .5
            }
            else -> false
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        trackVisibleItems()
    }

    fun register() {
        recyclerView.addOnScrollListener(this)
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    fun unregister() {
        recyclerView.removeOnScrollListener(this)
        appBarLayout?.removeOnOffsetChangedListener(this)
    }

    /**
     * Throws if the layout manager is not a LinearLayoutManager, including when none is set.
     */
    fun trackVisibleItems() {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
        val itemsList = itemsProvider()
        // Returns early when nothing is visible or when the provided list is shorter than the
        // visible range, which keeps subList in bounds; for example, last position 5 with 5 items.
        if (firstVisibleItem < 0 || lastVisibleItem < 0 || firstVisibleItem > lastVisibleItem || lastVisibleItem + 1 > itemsList.size) {
            return
        }
        itemsList.subList(firstVisibleItem, lastVisibleItem + 1).forEachIndexed { i, any ->
            val visiblePosition = i + firstVisibleItem
            val child = linearLayoutManager.findViewByPosition(visiblePosition)
            // indexOf finds the first equal element, so with duplicate items the position is that
            // of the earliest copy, not visiblePosition.
            val position = itemsList.indexOf(any)
            val newAny = recyclerView.findViewHolderForAdapterPosition(visiblePosition)
            // Ad audio holders report every audio with the row's position and visibility, and
            // without video data.
            if (newAny is AdvertisingAudioViewHolder) {
                newAny.audios?.forEach { advertisingAudioView ->
                    advertisingAudioView.trackableData?.let {
                        it.verticalPosition = position
                        if (isViewVisibleEnough(child) == true) {
                            tracker.startImpression(it, null, null)
                        } else {
                            tracker.updateImpression(it, null, null)
                        }
                    }
                }
            } else {
                val trackableData = (any as? TrackableItem)?.trackableData
                trackableData?.verticalPosition = position
                if (trackableData != null) {
                    // Video data exists only for an EndlessVideoRecyclerView and is looked up by
                    // entityId; otherwise null is passed.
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
                    if (isViewVisibleEnough(child) == true) {
                        tracker.startImpression(trackableData, videoImpression, videoTracking)
                    } else {
                        tracker.updateImpression(trackableData, videoImpression, videoTracking)
                    }
                }
                // The two checks are independent, so a holder implementing both interfaces is
                // updated twice. reset runs after both fields are set.
                if (newAny is RecyclerTrackableDataViewHolder) {
                    newAny.tracking = isViewVisibleEnough(child) == true
                    newAny.trackablePosition = position
                    newAny.reset()
                }
                if (newAny is TrackableDataViewHolder) {
                    newAny.tracking = isViewVisibleEnough(child) == true
                    newAny.trackablePosition = position
                    newAny.reset()
                }
            }
        }
    }

    fun reset() {
        tracker.markAllDisplayEnded()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        trackVisibleItems()
    }
}
