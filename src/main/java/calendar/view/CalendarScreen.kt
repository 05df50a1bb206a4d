/*
 * Renders a scrolling list of calendar events grouped by day, with a day label column beside each
 * event card and a pinned label for the day at the top. Events are flattened into items, a list of
 * (day, entry) pairs whose indices mirror the LazyColumn's. That list drives the optional first
 * scroll to a given date, the derived pinned-day state and the impressions handler. A tap on a row
 * passes that row's event to onItemSelected.
 */
package calendar.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import calendar.FullCalendarItemEntity
import app.extensions.DateFormatter
import java.util.Calendar
import java.util.Date

@Composable
fun CalendarScreen(
    eventsByDate: Map<Date, List<FullCalendarItemEntity>>,
    onItemSelected: (FullCalendarItemEntity) -> Unit,
    date: Date? = null,
) {
    val listState = rememberLazyListState()
    // Days with no events are dropped, so they get no rows, separator or label.
    val nonEmptyEventsByDate = eventsByDate.filterValues { it.isNotEmpty() }
    val currentDate = DateFormatter.startOfDay(Calendar.getInstance().time)
    // remember compares keys with equals, so a freshly filtered but equal map does not rebuild the
    // list.
    val items = remember(nonEmptyEventsByDate) {
        nonEmptyEventsByDate.entries
            .flatMapIndexed { index, (localDate, dates) ->
                buildList<Pair<Date?, Any>> {
                    // The null-day entry stands for the zero-height Box emitted before every day
                    // but the first, keeping indices aligned with the LazyColumn.
                    if (index > 0) add(null to "separator") // separator

                    dates.forEach { event ->
                        add(localDate to event)
                    }
                }
            }
    }
    val initialIndex = remember(date, items) {
        if (date == null) null
        else {
            val anchor = DateFormatter.startOfDay(date)
            // For example, a date at 15:30 is cut to midnight and matches that day's first event
            // row; a day with no events gives -1, which becomes null so no scroll happens.
            items.indexOfFirst { (d, event) -> d == anchor && event is FullCalendarItemEntity }.takeIf { it >= 0 }
        }
    }
    LaunchedEffect(initialIndex) {
        initialIndex?.let { listState.scrollToItem(it) }
    }
    // Day of the first visible item, and whether that item is the last event of its day
    // near the top, in which case its own row shows the day header instead of the sticky one
    val selectedStickyDate by remember(items, nonEmptyEventsByDate) {
        derivedStateOf {
            val first = listState.layoutInfo.visibleItemsInfo.firstOrNull()
            // Separator entries and the trailing Box, which lies past the last index of items,
            // give a null date, and then no pinned row is drawn.
            val date = first?.let { items.getOrNull(it.index)?.first }
            // items[first.index] is reached only when date is non-null, and a non-null date
            // already shows that the index exists.
            val hideSticky = first != null &&
                    date != null &&
                    nonEmptyEventsByDate[date]?.lastOrNull() == items[first.index].second &&
                    first.offset <= 126

            date to hideSticky
        }
    }
    val selectedDate = selectedStickyDate.first
    val shouldHideStickyDate = selectedStickyDate.second

    VerticalImpressionsHandler({ items.map { it.second } }, listState) {
        LazyColumn(state = listState) {
            nonEmptyEventsByDate.entries.forEachIndexed { index, (localDate, dates) ->

                if (index > 0) {
                    item {
                        // Must stay one item per separator entry in items, or scroll targets and
                        // pinned-day lookups shift.
                        Box(modifier = Modifier.height(0.dp))
                    }
                }

                items(dates.size) { i ->
                    val day = dates[i]

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                onItemSelected(day)
                            }
                    ) {
                        // The inline label goes on a day's first row unless that day is pinned, or
                        // on its last row once the pinned label is hidden. For example, if a
                        // 3-event day is pinned and its third row is first visible at offset 126
                        // or less, row i=2 shows the label.
                        if ((i == 0 && selectedDate != localDate) || (i == dates.size - 1 && shouldHideStickyDate && selectedDate == localDate)) {
                            DayHeader(
                                modifier = Modifier.weight(0.16f),
                                currentDate = currentDate,
                                date = localDate
                            )
                        } else {
                            Spacer(modifier = Modifier.weight(0.16f))
                        }

                        EventCard(
                            modifier = Modifier.weight(0.84f),
                            event = day
                        )
                    }
                }
            }

            item {
                Box(modifier = Modifier.height(0.dp))
            }
        }

        if (!shouldHideStickyDate) {
            if (selectedDate != null) {
                // This 126 height is the same number used as the offset limit for hiding the
                // pinned label.
                Row(modifier = Modifier.fillMaxWidth().height(126.dp)) {
                    DayHeader(
                        modifier = Modifier.weight(0.16f),
                        currentDate = currentDate,
                        date = selectedDate
                    )
                    Spacer(modifier = Modifier.weight(0.84f))
                }
            }
        }
    }
}
