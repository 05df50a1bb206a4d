/*
 * Draws a row of two rounded tabs, one for GroupCategory.MyGroup and one for
 * GroupCategory.Recommended, and highlights the tab whose category equals selectedTab. The tabs
 * hold no selection state of their own. A tap only calls onTabSelected with that tab's category,
 * so the highlight moves only after the caller passes the new value back in as selectedTab. Both
 * tabs are built the same way and differ only in their label and in the category they compare and
 * report.
 */
package app.mygroup.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.groups.GroupCategory
import app.resources.ColorResources
import app.resources.R
import app.layout.FieldLayouts

/**
 * Each tab compares selectedTab with == against its own category, so a category that matches
 * neither tab leaves both drawn as unselected.
 */
@Composable
fun MyGroupsTabListView(
    selectedTab: GroupCategory,
    onTabSelected: (GroupCategory) -> Unit
) {
    // The tabs are packed from the left and aligned to the top, and the bare Modifier lets the row
    // size itself to its contents.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
    ) {
        // Fixed 26dp inset before the first tab.
        Spacer(modifier = Modifier.width(26.dp))

        // My Group tab
        Box(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 5.dp)
                .background(
                    brush = if (selectedTab == GroupCategory.MyGroup) {
                        // Selected look: a left-to-right gradient between the two tab colours,
                        // each set to 20% alpha so the pill only tints what is behind it. The
                        // modifier order matters here. The outer top and bottom padding comes
                        // before background, so that margin stays unpainted. clickable comes after
                        // background, so the touch area matches the pill. The 10dp padding comes
                        // last and insets the label inside the pill. indication = null turns off
                        // the press ripple.
                        Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(ColorResources.tabGradientStart).copy(alpha = 0.2f),
                                colorResource(ColorResources.tabGradientEnd).copy(alpha = 0.2f)
                            )
                        )
                    } else {
                        // Unselected look: a gradient between two copies of the same colour, which
                        // paints a solid fill while keeping the brush argument the same type in
                        // both branches.
                        Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(ColorResources.tabBackground),
                                colorResource(ColorResources.tabBackground)
                            )
                        )
                    },
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onTabSelected(GroupCategory.MyGroup) }
                .padding(horizontal = 10.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only the base colour changes with selection, and the 0.75 alpha is applied to both
            // states.
            Text(
                text = stringResource(R.string.GROUP_myGroup),
                style = TextStyle(
                    color = colorResource(
                        if (selectedTab == GroupCategory.MyGroup) ColorResources.selectedTabText else ColorResources.unselectedTabText
                    ).copy(alpha = 0.75f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FieldLayouts.primaryLayout
                )
            )
        }

        // 8dp gap between the two tabs.
        Spacer(modifier = Modifier.width(8.dp))

        // Recommended tab
        Box(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 5.dp)
                .background(
                    brush = if (selectedTab == GroupCategory.Recommended) {
                        // Same selected gradient and modifier order as the first tab, checked
                        // against Recommended instead.
                        Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(ColorResources.tabGradientStart).copy(alpha = 0.2f),
                                colorResource(ColorResources.tabGradientEnd).copy(alpha = 0.2f)
                            )
                        )
                    } else {
                        // Solid unselected fill, the same as the first tab.
                        Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(ColorResources.tabBackground),
                                colorResource(ColorResources.tabBackground)
                            )
                        )
                    },
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onTabSelected(GroupCategory.Recommended) }
                .padding(horizontal = 10.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            // Recommended label, with the same colour and alpha rule as the first tab's text.
            Text(
                text = stringResource(R.string.GROUP_recommended),
                style = TextStyle(
                    color = colorResource(
                        if (selectedTab == GroupCategory.Recommended) ColorResources.selectedTabText else ColorResources.unselectedTabText
                    ).copy(alpha = 0.75f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FieldLayouts.primaryLayout
                )
            )
        }
    }
}
