package impressions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.common.data.dao.Impression
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.ImpressionTracker
import tracking.TrackableItem

/**
 * Records a display impression for each row of [recyclerView] on screen when [track] runs, once per row until [stop];
 * the rows are read from [provider] (the adapter's list). Rows that are not [TrackableItem]s, or have no trackable
 * data, are skipped.
 */
open class ItemImpressionTracker<T>(
    private val provider: () -> List<T>,
    private val recyclerView: RecyclerView,
) : KoinComponent {

    private val impressions: ImpressionTracker by inject()
    private val tracked = HashSet<String>()

    protected open val kind: Impression.Kind = Impression.Kind.DISPLAY

    protected open fun accepts(item: T): Boolean = true

    fun track() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val items = provider()
        val last = minOf(layoutManager.findLastVisibleItemPosition(), items.size - 1)
        if (first < 0 || last < first) return
        for (position in first..last) {
            val item = items[position]
            val data = (item as? TrackableItem)?.trackableData ?: continue
            if (!accepts(item) || !tracked.add(data.id)) continue
            impressions.trackImpression(Impression.forKind(data, kind))
        }
    }

    /** The rows shown so far are forgotten: once the list is shown again they count again. */
    fun stop() {
        tracked.clear()
    }
}
