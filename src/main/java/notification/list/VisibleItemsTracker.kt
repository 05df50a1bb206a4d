/*
 * Runs a scan on start, on setEnabled and whenever scrolling stops, covering the first to the last
 * visible position. Each row is reported only while enabled and started, and only if it is a
 * trackable NotificationEntity.Row whose id was not seen before. tracked keeps those ids for the
 * tracker's whole life, so stopping and starting again counts no row twice.
 */
package notification.list

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.content.domain.entity.TrackableDataEntity
import notification.model.NotificationEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.ImpressionTracker2

/**
 * Records an impression for each trackable notification of [list] once it is on screen, while
 * enabled (the connection is up) and while [owner] is started. Each row is counted once per
 * tracker.
 */
class VisibleItemsTracker(
    private val list: RecyclerView,
    owner: LifecycleOwner,
) : RecyclerView.OnScrollListener(), DefaultLifecycleObserver, KoinComponent {

    private val impressionTracker: ImpressionTracker2 by inject()
    private val tracked = mutableSetOf<String>()
    /**
     * enabled starts true and started false, so nothing is reported before onStart.
     */
    private var enabled = true
    private var started = false

    init {
        list.addOnScrollListener(this)
        owner.lifecycle.addObserver(this)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        trackVisibleItems()
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        trackVisibleItems()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The scroll listener is removed so the list no longer calls into this tracker after the
        // owner is destroyed.
        list.removeOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) trackVisibleItems()
    }

    private fun trackVisibleItems() {
        if (!enabled || !started) return
        val layoutManager = list.layoutManager as? LinearLayoutManager ?: return
        val adapter = list.adapter as? adapter.NotificationAdapter ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return
        for (position in first..last) {
            val row = adapter.itemAt(position) as? NotificationEntity.Row ?: continue
            // The id is added to tracked before trackableId is checked, so a row without a
            // trackableId is marked and skipped from then on.
            if (!row.isTrackable || !tracked.add(row.id)) continue
            val notification = row.value
            // verticalPosition is the adapter position: with the first visible row at 10, the
            // third row on screen reports 12.
            val data = TrackableDataEntity(
                id = notification.trackableId ?: continue,
                trackingType = notification.trackableType,
                trackingFrom = TRACKING_FROM,
                verticalPosition = position,
            )
            impressionTracker.startImpression(data, null, null)
        }
    }

    private companion object {
        const val TRACKING_FROM = "notifications"
    }
}
