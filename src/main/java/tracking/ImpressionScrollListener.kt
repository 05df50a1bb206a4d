/*
 * Feeds the trackable items of a RecyclerView list to an ImpressionTracker2 obtained through Koin
 * when the listener is constructed. trackVisibleItems does nothing while visible is false.
 * Otherwise each TrackableItem with non-null trackableData gets its list index written to
 * horizontalPosition before startImpression is called with it.
 */
package tracking

import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent

class ImpressionScrollListener(private val getItemList: () -> List<*>) :
    RecyclerView.OnScrollListener() {

    private val tracker: ImpressionTracker2 = DependencyHolder().resolve()

    var visible = false

    class DependencyHolder : KoinComponent {
        private val lazyDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<ImpressionTracker2>(ImpressionTracker2::class, null, null)
        }
        fun resolve(): ImpressionTracker2 = lazyDelegate.value
    }

    fun trackVisibleItems() {
        if (!visible) {
            return
        }

        val items = getItemList()
        items.forEach {
            if (it is TrackableItem) {
                // indexOf finds the first equal element, so duplicate items in the list all get
                // the index of the first one.
                it.trackableData?.let { data ->
                    data.horizontalPosition = items.indexOf(it)
                    if (visible) {
                        tracker.startImpression(data, null, null)
                    } else {
                        tracker.updateImpression(data, null, null)
                    }
                }
            }
        }
    }
}
