/*
 * Draws the bar as two nested boxes. The outer one, sized by the caller's modifier, is clipped and
 * painted as the track. The inner one takes the outer box's full height and a clamped share of its
 * width.
 */
package app.compose.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A rounded track in [color], filled from the start by [brush] over [progress] (0 to 1) of its width. */
@Composable
fun HorizontalProgressBar(
    modifier: Modifier = Modifier,
    color: Color,
    brush: Brush,
    progress: Float,
) {
    // RoundedCornerShape(50) means 50 percent of the smaller side, so both ends are half circles
    // at any bar height.
    Box(modifier = modifier.clip(RoundedCornerShape(50)).background(color)) {
        // The fill is clipped too, so its end stays rounded; a progress of 1.4 is clamped to a
        // full track and -0.2 to an empty fill.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .clip(RoundedCornerShape(50))
                .background(brush)
        )
    }
}
