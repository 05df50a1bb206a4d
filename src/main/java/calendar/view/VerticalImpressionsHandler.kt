package calendar.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import calendar.FullCalendarItemEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.ImpressionTracker
import tracking.TrackableItem

/**
 * Tracks impressions in vertical lists.
 *
 * An item whose top is above the list's top counts as seen if less than 20% of it is cut off,
 * or if its visible part is taller than half the list's height.
 *
 * Any other item counts as seen if the space from its top to the list's bottom is more than
 * 80% of its height, or more than half the list's height.
 */
@Composable
fun VerticalImpressionsHandler(
    getItemList: () -> List<Any>,
    lazyListState: LazyListState,
    content: @Composable () -> Unit
) {
    val tracker =
        object : KoinComponent {
            val tracker: ImpressionTracker by inject()
        }.tracker
    // Stays 0 until the first size change, and until then every item with a non-negative offset
    // fails both visibility checks.
    var height by remember { mutableIntStateOf(0) }
    var isForeground by remember { mutableStateOf(true) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val onLifecycleEvent: (Lifecycle.Event) -> Unit =
        remember {
            { event: Lifecycle.Event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> isForeground = true

                    Lifecycle.Event.ON_PAUSE -> isForeground = false

                    else -> Unit
                }
            }
        }
    // The observer registered below reads through this state, so it always calls the latest
    // callback without re-registering.
    val lifecycleObserver = rememberUpdatedState(newValue = onLifecycleEvent)
    Box(
        modifier =
            Modifier.onSizeChanged { size ->
                height = size.height
            }
    ) {
        LaunchedEffect(key1 = lazyListState, key2 = isForeground) {
            when {
                // Leaving the foreground closes every open impression. Returning restarts this
                // effect because isForeground is a key, and collection begins again from the
                // current layout.
                !isForeground -> {
                    tracker.markAllDisplayEnded()
                    return@LaunchedEffect
                }

                else -> {
                    snapshotFlow {
                        lazyListState.layoutInfo.visibleItemsInfo
                    }.collect { items ->
                        val visibleItems = items
                        val allItems = getItemList()
                        val firstIndex = visibleItems.firstOrNull()?.index
                        val lastIndex = visibleItems.lastOrNull()?.index
                        when {
                            firstIndex == null || lastIndex == null -> return@collect
                            // Skips the pass when the list reports an index past the item list,
                            // for example while the data shrinks before the layout catches up;
                            // lastIndex equal to size is still allowed, for a trailing item
                            // without an entry in the item list.
                            lastIndex > allItems.size -> return@collect
                        }
                        // subList's end index is exclusive, so lastIndex + 1 includes the last
                        // visible item, capped at the item list's size; with visible indices
                        // 3..7 items 3 through 7 are checked.
                        allItems.subList(firstIndex, minOf(lastIndex + 1, allItems.size)).forEachIndexed { index, item ->
                            val idx = firstIndex + index
                            val visibleItem = visibleItems.firstOrNull { it.index == idx }
                            // This is the first position where an equal item appears, not idx, so
                            // duplicate entries all report the earliest position.
                            val absolutePosition = allItems.indexOf(item)
                            when (visibleItem) {
                                null -> {}
                                else -> {
                                    val itemInfo = (item as? TrackableItem)?.trackableData
                                    itemInfo?.let { trackableData ->
                                        val isPortionVisible =
                                            when {
                                                // A negative offset means the item's top is scrolled
                                                // above the list. With size 200 and offset -30, 30 <
                                                // 40 passes the 20% rule; with offset -60 it passes
                                                // only if the remaining 140 px exceed half the list
                                                // height.
                                                visibleItem.offset < 0 ->
                                                    -visibleItem.offset < visibleItem.size * 0.2 ||
                                                        visibleItem.size + visibleItem.offset > height * 0.5

                                                else ->
                                                    (height - visibleItem.offset) > visibleItem.size * 0.8 ||
                                                        (height - visibleItem.offset) > height * 0.5
                                            }
                                        // The position is written onto the shared trackable data
                                        // before either tracker call, so both calls see it.
                                        trackableData.verticalPosition = absolutePosition
                                        when {
                                            isPortionVisible -> {
                                                tracker.startImpression(
                                                    trackableData
                                                )
                                                (item as? FullCalendarItemEntity)?.sponsor?.trackableData?.let {
                                                    tracker.startImpression(
                                                        it
                                                    )
                                                }
                                            }

                                            else -> {
                                                tracker.updateImpression(
                                                    trackableData
                                                )
                                                (item as? FullCalendarItemEntity)?.sponsor?.trackableData?.let {
                                                    tracker.updateImpression(
                                                        it
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Registration is keyed to the owner, so switching owners removes the old observer before
        // adding a new one.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                lifecycleObserver.value.invoke(event)
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        content()
    }
}
