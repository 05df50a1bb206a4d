/*
 * Draws a 56dp-high top bar inside a Surface. From left to right it holds a round, clickable image
 * loaded by Coil from any model, an optional search field that fills the free width, and an
 * optional bell icon with a gradient count badge. The search text lives in state remembered here;
 * it is seeded once from search, and the field's edits write back into it. Fixed spacers of 18,
 * 10, 10 and 18dp separate and frame the parts.
 */
package app.ui.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.search.SearchTextField
import app.layout.FieldLayouts
import app.res.ColorIds
import app.res.DrawableIds
import coil.compose.rememberAsyncImagePainter

/**
 * Component: SearchHeader (Molecule)
 *
 * A header with a left icon, an optional search field and an optional notification icon with a counter badge.
 */
@Composable
fun SearchHeader(
    modifier: Modifier = Modifier,
    leftIcon: Any,
    leftIconSize: Dp = 36.dp,
    onLeftIconClicked: () -> Unit,
    search: String,
    hint: String,
    showNotification: Boolean,
    showSearch: Boolean = true,
    onSearchClicked: (() -> Unit)?,
    notificationCount:Int,
    onNotificationClicked: () -> Unit,
) {
    // Remembered without a key, so this state takes search only on first composition. A later,
    // different search value from the caller does not replace what the field shows, while edits
    // from the field are written into this state.
    val searchText = remember { mutableStateOf(search) }
    // Coil's painter loads leftIcon asynchronously, so the model may be anything Coil accepts,
    // such as a URL or a resource id. No placeholder is passed, so nothing is drawn until the load
    // completes.
    val leftIconPainter = rememberAsyncImagePainter(leftIcon)
    // The caller's modifier goes only on this Surface; every child builds its own Modifier from
    // scratch.
    Surface(
        modifier,
        content = {
            Row(
                modifier = Modifier
                    .height(56.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Left icon.
                Spacer(
                    modifier = Modifier
                        .width(18.dp)
                )
                // Cropped to fill a square of leftIconSize and clipped to a circle. Because
                // indication is null, taps give no ripple or other visual feedback. The Row aligns
                // to Top, so the per-child CenterVertically is what centers the image in the 56dp
                // height.
                Image(
                    painter = leftIconPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(size = leftIconSize)
                        .clip(shape = CircleShape)
                        .align(alignment = Alignment.CenterVertically)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onLeftIconClicked,
                        ),
                    contentScale = ContentScale.Crop,
                )
                Spacer(
                    modifier = Modifier
                        .width(10.dp)
                )
                // When the field is hidden, no child has weight. SpaceBetween then spreads the
                // free width into the gaps between children, so the notification box still lands
                // at the right end.
                if(showSearch) {
                    // This uses a fresh Modifier, so what the caller set on the Surface is not
                    // applied to the field.
                    // Weight 1 makes the field take all width left after the fixed spacers and
                    // icons.
                    SearchTextField(
                        modifier = Modifier
                            .weight(weight = 1f)
                            .align(alignment = Alignment.CenterVertically),
                        search = searchText.value,
                        hint = hint,
                        onClick = onSearchClicked,
                    ) { searchText.value = it.text }
                }
                // Present whatever the flags are, so with both the field and the bell hidden the
                // row still holds this 10dp spacer and the closing 18dp one after the icon.
                Spacer(
                    modifier = Modifier
                        .width(10.dp)
                )
                // Notification.
                if(showNotification) {
                    // A 30dp square that serves as the tap target and stacks the bell and the
                    // badge. Like the left icon, it shows no click indication.
                    Box(
                        modifier = Modifier
                            .size(size = 30.dp)
                            .align(alignment = Alignment.CenterVertically)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onNotificationClicked,
                            )
                    ) {
                        // The bell fills the box and is tinted with a single resource color,
                        // whatever colors the drawable itself has.
                        Image(
                            painter = painterResource(id = DrawableIds.notificationIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .align(alignment = Alignment.Center),
                            colorFilter = ColorFilter.tint(color = colorResource(id = ColorIds.notificationIconTint))
                        )
                        // Only a positive count draws the badge, so zero or a negative count
                        // leaves the bell bare.
                        if(notificationCount > 0) {
                            // An 18dp circle with a 2dp white ring, pinned to the box's top-end
                            // corner so it overlaps the bell, and filled with a left-to-right
                            // gradient of three resource colors.
                            Box(
                                modifier = Modifier
                                    .size(size = 18.dp)
                                    .clip(shape = CircleShape)
                                    .border(width = 2.dp, color = Color.White, shape = CircleShape)
                                    .align(alignment = Alignment.TopEnd)
                                    .background(
                                        brush = Brush.horizontalGradient(
                                            colors = listOf(
                                                colorResource(id = ColorIds.badgeGradientStart),
                                                colorResource(id = ColorIds.badgeGradientCenter),
                                                colorResource(id = ColorIds.badgeGradientEnd),
                                            )
                                        )
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // Counts above 9 keep the full number and add a plus, so 12 gives
                                // "12+" while 7 gives "7".
                                val count = if(notificationCount > 9) {
                                    "${notificationCount}+"
                                } else {
                                    "$notificationCount"
                                }
                                // Set at 9sp to fit inside the 18dp circle, and centered there by
                                // the badge Box's contentAlignment.
                                Text(
                                    text = count,
                                    lineHeight = 20.sp,
                                    fontSize = 9.sp,
                                    fontFamily = FieldLayouts.primaryLayout,
                                    fontWeight = FontWeight.ExtraBold,
                                    color = colorResource(id = ColorIds.badgeText),
                                    letterSpacing = 0.sp,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                }
                // Closing 18dp margin, matching the leading spacer before the left icon.
                Spacer(
                    modifier = Modifier
                        .width(18.dp)
                )
            }
        }
    )
}
