/*
 * Draws a loading placeholder for a list of calendar items as five rows of rounded 102dp blocks
 * with 13dp gaps between them. All painted blocks share one pink gradient that slides sideways
 * without end. An infinite transition drives a float that is read during composition, so each
 * frame recomposes and rebuilds the brush from it, while the rows hold no state of their own.
 * Unpainted left boxes keep the same column widths, so the right blocks line up across rows.
 */
package calendar.view

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.LinearEasing

/**
 * 日历项目加载状态：五行骨架占位块，部分占位块带有闪烁渐变动画。
 *
 * 渐变宽 500，随动画在 0 ~ 2500 之间循环平移。
 */
@Composable
fun CalendarLoader() {
    // Each stop is the same pink with alpha rising and then falling (0x1A, 0x33, 0x66, then back
    // down), so the band is brightest in its middle and fades evenly to both edges.
    val shimmerColors = listOf(
        Color(0x1AFF6C9E),
        Color(0x33FF6C9E),
        Color(0x66FF6C9E),
        Color(0x33FF6C9E),
        Color(0x1AFF6C9E),
    )

    val transition = rememberInfiniteTransition(label = "")
    // Linear easing over 2000ms moves the value 1.25 pixels per millisecond, and Restart jumps
    // straight back to 0 instead of reversing, so the band always travels left to right.
    val shimmerTranslation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 2500f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "Shimmer loading animation",
    )

    // Start and end are in pixels, 500 apart horizontally and 270 apart vertically, which makes a
    // diagonal band; at a value of 1000 it spans x 500 to 1000. Outside that span the default
    // clamp mode paints the faint edge colour.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(shimmerTranslation.value - 500, 0f),
        end = Offset(shimmerTranslation.value, 270f),
    )

    Column {
        Spacer(modifier = Modifier.height(13.dp))
        // The fixed spacers take 11 + 11 + 28 = 50dp, and the 0.16 and 0.84 weights split the
        // remaining width between the left and right blocks.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(11.dp))
            Box(
                modifier = Modifier.weight(0.16f).height(102.dp).clip(RoundedCornerShape(12.dp)).background(brush)
            )
            Spacer(modifier = Modifier.width(11.dp))
            Box(
                modifier = Modifier.weight(0.84f).height(102.dp).clip(RoundedCornerShape(12.dp)).background(brush)
            )
            Spacer(modifier = Modifier.width(28.dp))
        }
        Spacer(modifier = Modifier.height(13.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(11.dp))
            // This box has no clip or background, so it draws nothing but still reserves the left
            // column's width, keeping the right block aligned with the rows above and below.
            Box(
                modifier = Modifier.weight(0.16f).height(102.dp)
            )
            Spacer(modifier = Modifier.width(11.dp))
            Box(
                modifier = Modifier.weight(0.84f).height(102.dp).clip(RoundedCornerShape(12.dp)).background(brush)
            )
            Spacer(modifier = Modifier.width(28.dp))
        }
        Spacer(modifier = Modifier.height(13.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(11.dp))
            Box(
                modifier = Modifier.weight(0.16f).height(102.dp)
            )
            Spacer(modifier = Modifier.width(11.dp))
            Box(
                modifier = Modifier.weight(0.84f).height(102.dp).clip(RoundedCornerShape(12.dp)).background(brush)
            )
            Spacer(modifier = Modifier.width(28.dp))
        }
        Spacer(modifier = Modifier.height(13.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(11.dp))
            // As in the first row, both blocks are painted here; only rows one and four show a
            // left block.
            Box(
                modifier = Modifier.weight(0.16f).height(102.dp).clip(RoundedCornerShape(12.dp)).background(brush)
            )
            Spacer(modifier = Modifier.width(11.dp))
            Box(
                modifier = Modifier.weight(0.84f).height(102.dp).clip(RoundedCornerShape(12.dp)).background(brush)
            )
            Spacer(modifier = Modifier.width(28.dp))
        }
        Spacer(modifier = Modifier.height(13.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(11.dp))
            Box(
                modifier = Modifier.weight(0.16f).height(102.dp)
            )
            Spacer(modifier = Modifier.width(11.dp))
            Box(
                modifier = Modifier.weight(0.84f).height(102.dp).clip(RoundedCornerShape(12.dp)).background(brush)
            )
            Spacer(modifier = Modifier.width(28.dp))
        }
        // This trailing gap matches the one above the first row, so the five rows use six 13dp
        // spacers.
        Spacer(modifier = Modifier.height(13.dp))
    }
}
