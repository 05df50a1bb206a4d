/*
 * Draws a horizontally scrollable row of rounded tabs, each with an optional icon, optional text
 * and a count badge. Two variants share the same drawing and differ only in where the selection
 * lives. TabLayout keeps the selected index in local remembered state, while TabLayout2 reads tabs
 * and selection from a MutableStateFlow and writes the new selection back into it. In both, a
 * click on a selectable tab moves the selection first and then reports the index through
 * onTabClicked. A click on a non-selectable tab still reports the index but leaves the highlight
 * where it was.
 */
package app.ui.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Tab layout composable
 */
@Composable
fun TabLayout(
    tabs: List<TabUIModel>,
    selectedIndex: Int,
    colors: TabColors = TabColors(),
    onTabClicked: (Int) -> Unit
){
    // remember has no key, so selectedIndex seeds the state only on first composition. Afterwards
    // only clicks on selectable tabs change it, and a different selectedIndex passed in a later
    // recomposition is ignored.
    var selectedTabIndex by remember { mutableIntStateOf(selectedIndex) }

    // The divider is an empty lambda and the indicator lambda ignores tabPositions, so no
    // underline or separator is drawn. The selected tab is marked only by the background chosen in
    // tabModifier and by its text color.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = Color.White,
        contentColor = colorResource(ColorIds.primaryText),
        edgePadding = 18.dp,
        divider = {},
        indicator = { tabPositions: List<TabPosition> -> }
    ) {
        // The list position is both the value compared with selectedTabIndex and the value passed
        // to onTabClicked. If selectedIndex matches no position, every tab draws as unselected.
        tabs.forEachIndexed { index, tab ->
            val isSelected = selectedTabIndex == index
            // Both branches apply the same 4dp padding, 40dp height and 12dp rounded clip and
            // differ only in the fill. The clip comes before background so the fill takes the
            // rounded corners. Here the fill is a left-to-right gradient between two resource
            // colors, each at 20% alpha.
            val tabModifier = if (isSelected) {
                Modifier
                    .padding(4.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(ColorIds.gradientStart).copy(alpha=0.2f),
                                colorResource(ColorIds.gradientEnd).copy(alpha=0.2f)
                            )
                        )
                    )
            }
            else {
                // Unselected tabs get a flat fill from colors.colorId instead of the gradient.
                Modifier
                    .padding(4.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        color = colorResource(colors.colorId)
                    )
            }

            // The Box stacks the badge over the Tab, so the badge can be aligned to its top-end
            // corner. padding(0.dp) adds no space.
            Box(
                modifier = Modifier.padding(0.dp),
                contentAlignment = Alignment.Center
            ) {
                // The selection is updated before the callback runs, so onTabClicked already sees
                // the highlight moved for selectable tabs. Non-selectable tabs still invoke it.
                Tab(
                    selected = isSelected,
                    onClick = {
                        if (tab.isSelectable) {
                            selectedTabIndex = index
                        }
                        onTabClicked(index)
                    },
                    modifier = tabModifier
                ) {
                    // The icon comes first, then the text, vertically centered. Either can be
                    // absent, and a tab with neither shows only its background.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Show icon if available
                        tab.icon?.let { icon ->
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = "",
                                tint = colorResource(tab.iconTint?: ColorIds.defaultIcon)
                            )
                        }

                        // Show text if available
                        if (tab.text!= null) {
                            // The text fills the width left after the icon and centers inside it.
                            // Its color switches between the selected and unselected resources.
                            Text(
                                text = tab.text,
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                                color = if(isSelected) colorResource(ColorIds.selectedTabText) else colorResource(ColorIds.unselectedTabText),
                                fontSize = 15.sp,
                                fontFamily = FontFamily(Font(OtherIds.fontRegular)),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                // Show badge count if it isn't zero, only on unselected tabs
                val badgeCount by tab.badgeCount.collectAsStateWithLifecycle(initialValue = 0)
                // The badge appears only when the tab is not selected and the count is nonzero, so
                // a negative count also shows. Because initialValue is 0, no badge is drawn until
                // badgeCount emits a nonzero value. Collection runs only while the lifecycle is at
                // least STARTED.
                if (!isSelected && badgeCount != 0) {
                    // The height is fixed at 16dp and the minimum width is 16dp, so a one-digit
                    // count gives a circle and longer counts stretch into a pill. The shape stays
                    // round because CircleShape rounds by half the smaller side. The 6dp end
                    // padding pulls the badge in from the tab's right edge.
                    Box(
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .height(16.dp)
                            .defaultMinSize(minWidth = 16.dp)
                            .align(Alignment.TopEnd)
                            .background(
                                color = colorResource(ColorIds.badgeBackground),
                                shape = CircleShape
                            )
                            .padding(horizontal = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The count is shown as its plain decimal string in 11sp bold, with no cap
                        // on the number of digits.
                        Text(
                            text = badgeCount.toString(),
                            color = colorResource(ColorIds.primaryText),
                            fontSize = 11.sp,
                            fontFamily = FontFamily(Font(OtherIds.fontBold)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Tab layout driven by a state flow holding the tabs and the selected index
 */
@Composable
fun TabLayout2(
    tabStateFlow: MutableStateFlow<TabState>,
    colors: TabColors = TabColors(),
    onTabClicked: (Int) -> Unit
) {
    // Every new TabState emitted by the flow recomposes the whole row, including the tab list
    // itself, not just the highlight.
    val tabState by tabStateFlow.collectAsStateWithLifecycle()
    // The selection is read from the flow, so any code that writes tabIndex into tabStateFlow
    // moves the highlight, not only clicks here.
    val selectedTabIndex = tabState.tabIndex

    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = Color.White,
        contentColor = colorResource(ColorIds.primaryText),
        edgePadding = 18.dp,
        divider = {},
        indicator = {}
    ) {
        tabState.tabs.forEachIndexed { index, tab ->
            val isSelected = tabState.tabIndex == index
            val tabModifier = if (isSelected) {
                // When textBackgroundColor is set, passing that one color twice makes the gradient
                // a solid fill at the color's own alpha. Otherwise the same 20% alpha two-color
                // gradient as TabLayout is used.
                Modifier
                    .padding(4.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = tab.textBackgroundColor?.let { color -> listOf(color, color) }
                                ?: listOf(
                                    colorResource(ColorIds.gradientStart).copy(alpha = 0.2f),
                                    colorResource(ColorIds.gradientEnd).copy(alpha = 0.2f)
                                )
                        ),
                    )
            } else {
                // Unselected tabs use the flat colors.colorId fill, so textBackgroundColor affects
                // only the selected tab.
                Modifier
                    .padding(4.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        color = colorResource(colors.colorId)
                    )
            }

            Box(
                modifier = Modifier.padding(0.dp),
                contentAlignment = Alignment.Center
            ) {
                Tab(
                    selected = isSelected,
                    onClick = {
                        if (tab.isSelectable) {
                            // The click copies the current TabState with only tabIndex replaced
                            // and assigns it back. This keeps tabs and any other fields intact,
                            // and the collector at the top then recomposes with the new selection.
                            tabStateFlow.value = tabStateFlow.value.copy(tabIndex = index)
                        }
                        onTabClicked(index)
                    },
                    modifier = tabModifier
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Show icon if available
                        tab.icon?.let { icon ->
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = "",
                                tint = colorResource(tab.iconTint ?: ColorIds.defaultIcon)
                            )
                        }

                        // Show text if available
                        if (tab.text != null) {
                            Text(
                                text = tab.text,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp),
                                color = if (isSelected) {
                                    // A tab's own textColor overrides the selected-text resource,
                                    // but only while the tab is selected. Unselected tabs always
                                    // use the shared resource.
                                    tab.textColor ?: colorResource(ColorIds.selectedTabText)
                                } else {
                                    colorResource(ColorIds.unselectedTabText)
                                },
                                fontSize = 15.sp,
                                fontFamily = FontFamily(Font(OtherIds.fontRegular)),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                // Show badge count if it isn't zero, only on unselected tabs
                val badgeCount by tab.badgeCount.collectAsStateWithLifecycle(initialValue = 0)
                // This uses the same badge rule as TabLayout, but it is judged against
                // tabState.tabIndex, so a selection changed from outside the composable also hides
                // that tab's badge.
                if (!isSelected && badgeCount != 0) {
                    Box(
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .height(16.dp)
                            .defaultMinSize(minWidth = 16.dp)
                            .align(Alignment.TopEnd)
                            .background(
                                color = colorResource(ColorIds.badgeBackground),
                                shape = CircleShape
                            )
                            .padding(horizontal = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = badgeCount.toString(),
                            color = colorResource(ColorIds.primaryText),
                            fontSize = 11.sp,
                            fontFamily = FontFamily(Font(OtherIds.fontBold)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
