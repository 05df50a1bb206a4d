/*
 * Provides two lazy-list item bodies for the calendar screen: a thin divider to place between
 * entries and an empty spacer for the end of the list.
 */
package calendar.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources

internal object CalendarScreenComposables {
    /**
     * The padding is 22dp at the start, 26dp at the end and 6dp above and below, so each divider
     * takes 12.5dp of height (6 + 0.5 + 6).
     */
    val itemDivider: @Composable (LazyItemScope.() -> Unit) = {
        Divider(
            modifier = Modifier
                .padding(start = 22.dp, top = 6.dp, end = 26.dp, bottom = 6.dp),
            thickness = 0.5f.dp,
            color = colorResource(ColorResources.divider_color)
        )
    }
    /**
     * Adds 100dp of empty space after the last item, so that item can scroll that far above the
     * bottom edge.
     */
    val bottomSpacer: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(100.dp))
    }
}
