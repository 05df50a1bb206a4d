/*
 * Renders a two-column lazy grid that lists the user's groups, then a header with a "see all"
 * link, then recommended groups as cards. The main composable only receives lists, error values
 * and callbacks, and reports clicks and retries back through those callbacks. Scrolling is driven
 * by a flag: when shouldScrollToTop becomes true, the grid animates to the first item and then
 * onScrollToTop is called. The private header row is placed as one full-width grid item between
 * the two sections.
 */
package app.mygroup.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.layout.FieldLayouts
import fr.quanevia.models.Club
import fr.quanevia.models.SimpleClub

@Composable
fun MyGroupsTabView(
    myGroups: List<Club>,
    recommendedGroups: List<SimpleClub>,
    shouldScrollToTop: Boolean,
    myGroupsError: Throwable?,
    recommendedGroupsError: Throwable?,
    useTitles: Boolean,
    seeAllClicked: () -> Unit,
    onMyGroupClicked: (Club) -> Unit,
    onRecommendedGroupClicked: (SimpleClub) -> Unit,
    onRecommendedGroupJoinClicked: (SimpleClub) -> Unit,
    onMyGroupRetryClicked: () -> Unit,
    onRecommendedGroupRetryClicked: () -> Unit,
    onScrollToTop: () -> Unit
) {
    // The grid state is remembered across recompositions, so the scroll position survives and the
    // effect below can drive it.
    val lazyGridState = rememberLazyGridState()

    // The effect is keyed on the flag, so it restarts only when the value changes. A flag that
    // stays true scrolls once and does not repeat.
    LaunchedEffect(shouldScrollToTop) {
        if (shouldScrollToTop) {
            lazyGridState.animateScrollToItem(0)
            // animateScrollToItem suspends, so this runs only after the animation ends. If the
            // flag changes mid-scroll, the effect is cancelled and this callback is skipped.
            onScrollToTop()
        }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth(),
        state = lazyGridState
    ) {
        // Properties of MyGroupsTabSingletons are passed as the content lambdas for the fixed rows
        // below.
        val myGroupsSpacerInstance = MyGroupsTabSingletons

        // When useTitles is true, the grid shows only a spacer and a loading item. The return
        // skips every section below, including the errors and both lists.
        if (useTitles) {
            item(span = { GridItemSpan(2) }, content = myGroupsSpacerInstance.spacerItem)
            item(span = { GridItemSpan(2) }, content = myGroupsSpacerInstance.loadingItem)
            return@LazyVerticalGrid
        }
        item(span = { GridItemSpan(2) }, content = myGroupsSpacerInstance.textItem)

        // An error takes precedence over data, so a non-empty list is hidden while myGroupsError
        // is set. An empty list with no error shows the indicator row instead.
        if (myGroupsError != null) {
            item(span = { GridItemSpan(2) }) {
                ErrorView(myGroupsError, onMyGroupRetryClicked)
            }
        } else if (myGroups.isEmpty()) {
            item(span = { GridItemSpan(2) }, content = myGroupsSpacerInstance.indicatorItem)
        } else {
            // Each of the user's groups spans both columns, so they stack one per row.
            myGroups.forEach { myGroup ->
                item(span = { GridItemSpan(2) }) {
                    renderMyGroup(myGroup = myGroup, onMyGroupClicked = onMyGroupClicked)
                }
            }
        }

        item(span = { GridItemSpan(2) }) {
            SeeAllHeaderContent(onSeeAllClicked = seeAllClicked)
        }

        // This section has no empty state. An empty list with no error adds no items, so the
        // header is followed directly by the bottom spacer.
        if (recommendedGroupsError != null) {
            item(span = { GridItemSpan(2) }) {
                ErrorView(recommendedGroupsError, onRecommendedGroupRetryClicked)
            }
        } else {
            // Cards use the default span of one column, so they pair up two per row; with 5 clubs,
            // the last row holds one card. joined comes only from index parity, so indices 0, 2
            // and 4 pass true.
            recommendedGroups.forEachIndexed { index, club ->
                item {
                    ClubCard(
                        group = club,
                        joined = index % 2 == 0,
                        onClicked = onRecommendedGroupClicked,
                        onJoinClicked = onRecommendedGroupJoinClicked
                    )
                }
            }
        }

        // Added after either branch, so it is always the last item.
        item(span = { GridItemSpan(2) }, content = myGroupsSpacerInstance.bottomSpacerItem)
    }
}

/**
 * The title's weight of 1f fills the remaining width and pushes the link to the right edge.
 */
@Composable
private fun SeeAllHeaderContent(
    onSeeAllClicked: () -> Unit
) = Row(
    modifier = Modifier.padding(start = 29.dp, top = 24.dp, end = 29.dp, bottom = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.SpaceBetween
) {
    Text(
        text = stringResource(R.string.my_group_tab_recommendation_all_suggestions),
        modifier = Modifier.weight(1f),
        style = TextStyle(
            color = colorResource(R.color.title_text),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FieldLayouts.secondaryLayout
        )
    )

    // With indication set to null, a tap shows no ripple. The remembered interaction source stays
    // the same across recompositions.
    Text(
        text = stringResource(R.string.action_see_all),
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onSeeAllClicked,
        ),
        style = TextStyle(
            color = colorResource(R.color.link_text),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FieldLayouts.secondaryLayout
        )
    )
}
