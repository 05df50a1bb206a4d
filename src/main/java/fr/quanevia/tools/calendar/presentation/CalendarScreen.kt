/*
 * Lays the calendar out as a column: header, progress bar, tab strip, and then a body chosen from
 * the state. The body is a spinner while a load runs and nothing is there yet, a retry button when
 * there are no items and no load is running, and otherwise the timeline. The timeline draws each
 * TimelineItem according to its type and opens at the state's focus index. The tab strip reads its
 * own tabsState flow rather than uiState, and every event row reports a tap through onItemClick
 * with the same four values.
 */
package fr.quanevia.tools.calendar.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.ui.molecules.Header
import app.ui.molecules.HorizontalProgress
import app.ui.molecules.PastEventItem
import app.ui.molecules.PastEventUIModel
import app.ui.molecules.SectionTitle
import app.ui.molecules.TabLayout2
import app.ui.molecules.TabState
import app.ui.molecules.UpcomingEventGoldenItem
import app.ui.molecules.UpcomingEventGoldenUIModel
import app.ui.molecules.UpcomingEventItem
import app.ui.molecules.UpcomingEventUIModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The pregnancy calendar: the header with the user's name and due date (a tap on the date edits the
 * pregnancy), the pregnancy progress, the category tabs and the timeline of events under their
 * titles. The list opens at [CalendarViewModel.State.focusIndex]. A tap on an event gives its id,
 * name, category and article link.
 */
@Composable
fun CalendarScreen(
    uiState: CalendarViewModel.State,
    onBackClick: () -> Unit,
    onEditRelativeClick: () -> Unit,
    onRetry: () -> Unit,
    onItemClick: (id: String, title: String, category: CalendarViewModel.TimelineItem.EventCategory, rewardedDescription: String?) -> Unit,
    onTabSelected: (Int) -> Unit,
    tabsState: MutableStateFlow<TabState>,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Header(
            title = uiState.title,
            subtitle = uiState.calendarInfo,
            showBackButton = uiState.shouldShowBackButton,
            onBackClicked = onBackClick,
            onSubtitleClicked = onEditRelativeClick,
        )
        // Shows the day count, the progress value and its label, all taken as they are from the
        // state.
        HorizontalProgress(
            infoText = uiState.progressInfoDays,
            progress = uiState.progressValue,
            progressInfo = uiState.progressInfo,
        )
        // The tab strip takes its state from a flow of its own, separate from uiState;
        // onTabSelected receives only the index that was tapped.
        TabLayout2(tabStateFlow = tabsState, onTabClicked = onTabSelected)
        when {
            // The branches are checked in order, so a reload that starts while items are shown
            // keeps the list on screen instead of the spinner.
            uiState.isLoading && uiState.items.isEmpty() -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }

            // Reached when the list is empty and isLoading is false, for example after a failed or
            // empty load; onRetry hands the reload to the caller.
            uiState.items.isEmpty() -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Button(onClick = onRetry) {
                    Text(text = stringResource(ResourceIds.retry))
                }
            }

            else -> CalendarTimeline(uiState.items, uiState.focusIndex, onItemClick)
        }
    }
}

/**
 * Keeps one LazyListState across recompositions; initialFirstVisibleItemIndex applies only when
 * the state is first remembered, so later changes of focus come from the effect below.
 */
@Composable
private fun CalendarTimeline(
    items: List<CalendarViewModel.TimelineItem>,
    focusIndex: Int,
    onItemClick: (String, String, CalendarViewModel.TimelineItem.EventCategory, String?) -> Unit,
) {
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = focusIndex)
    // Restarts only when focusIndex changes, for example from 3 to 10 after new items arrive, and
    // then jumps to row 10 without animation; on first composition it scrolls to the index the
    // list already opened at.
    LaunchedEffect(focusIndex) {
        listState.scrollToItem(focusIndex)
    }
    // No keys are given, so rows are identified by their position in the list.
    LazyColumn(modifier = Modifier.fillMaxWidth(), state = listState) {
        // Title rows show only text, past events have no countdown, and upcoming events use the
        // golden or the plain row according to isGolden; every event's color comes from its
        // category.
        itemsIndexed(items) { _, item ->
            when (item) {
                is CalendarViewModel.TimelineItem.Title -> SectionTitle(title = item.text)
                is CalendarViewModel.TimelineItem.PastEvent -> PastEventItem(
                    item = PastEventUIModel(
                        iconUrl = item.iconUrl,
                        name = item.name,
                        dateInfo = item.dateInfo,
                        color = item.category.color,
                    ),
                    onClick = { onItemClick(item.id, item.name, item.category, item.articleDeepLink) }
                )

                is CalendarViewModel.TimelineItem.UpcomingEvent -> if (item.isGolden) {
                    // Both upcoming variants take the same five fields and the same click; only
                    // the composable differs.
                    UpcomingEventGoldenItem(
                        item = UpcomingEventGoldenUIModel(
                            iconUrl = item.iconUrl,
                            name = item.name,
                            dateInfo = item.dateInfo,
                            countdownInfo = item.countdownInfo,
                            color = item.category.color,
                        ),
                        onClick = { onItemClick(item.id, item.name, item.category, item.articleDeepLink) }
                    )
                } else {
                    UpcomingEventItem(
                        item = UpcomingEventUIModel(
                            iconUrl = item.iconUrl,
                            name = item.name,
                            dateInfo = item.dateInfo,
                            countdownInfo = item.countdownInfo,
                            color = item.category.color,
                        ),
                        onClick = { onItemClick(item.id, item.name, item.category, item.articleDeepLink) }
                    )
                }
            }
        }
    }
}
