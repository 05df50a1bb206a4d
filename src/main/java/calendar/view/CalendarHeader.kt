/*
 * Draws a calendar header with a rounded-bottom background, a top row holding the user's picture,
 * a title and a notification bell with a count badge, and below it a horizontally scrolling strip
 * of tabs. Selection is not kept here: the caller passes selectedTab and userCurrentTab and gets
 * taps back through onTabSelected, onUserPictureClicked and onNotificationClicked. The tab strip
 * and the scroll effect share listState and tabWidth. The selected tab writes its measured pixel
 * width into tabWidth, which restarts the effect so the strip scrolls that tab toward the middle.
 */
package calendar.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import coil.compose.rememberAsyncImagePainter
import fr.quanevia.fullcalendar.domain.entity.FullCalendarTabEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.res.ColorIds
import app.layout.FieldLayouts

/**
 * Each tab is matched to selectedTab and userCurrentTab by its id. notificationCount defaults to
 * 0, which hides the badge.
 */
@Composable
fun CalendarHeader(
    tabs: List<FullCalendarTabEntity>,
    selectedTab: String,
    userCurrentTab: String,
    userPictureUrl: Any,
    notificationCount: Int = 0,
    onTabSelected: (String) -> Unit,
    onUserPictureClicked: () -> Unit,
    onNotificationClicked : () -> Unit
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Coil loads the picture asynchronously from whatever model userPictureUrl holds, so its type
    // is left as Any.
    val painter = rememberAsyncImagePainter(userPictureUrl)
    // Width in pixels of the selected tab's box, written from its onGloballyPositioned callback.
    // It starts at 0, so the first scroll is computed as if the tab had no width, and it is redone
    // once a real width arrives.
    var tabWidth by remember { mutableIntStateOf(0) }

    // Restarts whenever the selection changes or the selected tab reports a new width. Switching
    // tabs therefore usually runs the effect twice: once for the new id, then once more if the new
    // tab's width differs.
    LaunchedEffect(selectedTab, tabWidth) {
        // An id that matches no tab gives -1, and the strip is not scrolled.
        val index = tabs.indexOfFirst { it.id == selectedTab }
        if (index != -1) {
            // The scroll runs in the composition's scope, not the effect's own scope. A restart of
            // the effect does not cancel a scroll that is still waiting in the delay, so two
            // scrolls can run one after the other.
            coroutineScope.launch {
                // Scroll offset that brings the selected tab towards the middle of the row
                val padding = (listState.layoutInfo.viewportEndOffset - tabWidth) / 2 - 8
                // The padding value is fixed before this 300 ms wait, so it comes from the layout
                // as it stood when the coroutine started.
                delay(300)
                // A negative offset leaves the item that many pixels after the start of the
                // viewport. For example, with a viewport end of 1080 and a tab width of 200,
                // padding is (1080 - 200) / 2 - 8 = 432, so the tab ends up 432 px in from the
                // left edge.
                listState.animateScrollToItem(index, -padding)
            }
        }
    }

    val headerColor = colorResource(id = ColorResources.header_background)
    // Only the bottom corners are rounded, so the header sits flush with whatever is above it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = headerColor,
                shape = RoundedCornerShape(
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp,
                    topEnd = 0.dp,
                    topStart = 0.dp
                )
            ), contentAlignment = Alignment.CenterStart
    ){
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // SpaceBetween pushes the picture to the start and the bell to the end, and the title
            // takes the space between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 18.dp,
                        top = 10.dp,
                        end = 18.dp,
                        bottom = 0.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Each clickable gets its own interaction source and a null indication, so taps
                // trigger the callback with no ripple.
                val interactionSourcePicture = remember { MutableInteractionSource() }
                Image(
                    painter = painter, contentDescription = null, modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .align(
                            alignment = Alignment.CenterVertically
                        )
                        .clickable(
                            interactionSource = interactionSourcePicture,
                            indication = null,
                            onClick = onUserPictureClicked
                        ),
                    contentScale = ContentScale.Crop,
                )
                Text(
                    text = stringResource(id = ResourceIds.calendar_title),
                    style = TextStyle(
                        color = colorResource(id = ColorResources.title_text) ,
                        fontSize = 18.sp,
                        fontFamily = FieldLayouts.secondaryLayout,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                val interactionSourceNotification = remember { MutableInteractionSource() }
                // The 30dp box is the touch target for the whole bell, badge included. The badge
                // is drawn inside the box, so tapping it also calls onNotificationClicked.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .align(
                            alignment = Alignment.CenterVertically
                        )
                        .clickable (
                            interactionSource = interactionSourceNotification,
                            indication = null,
                            onClick = onNotificationClicked
                        ), contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(id = DrawableIds.notification),
                        modifier = Modifier.fillMaxSize()
                            .align(alignment = Alignment.Center),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(colorResource(id = ColorResources.notification_icon_tint))
                    )
                    // Zero or negative counts show no badge at all.
                    if (notificationCount > 0) {
                        // The badge is clipped to a circle with a white ring and aligned to the
                        // bottom of the bell. It is laid over the icon, not placed beside it.
                        Box(
                            modifier = Modifier
                                .size(18.dp)
                                .clip(CircleShape)
                                .border(
                                    width = 2.dp,
                                    color = Color.White,
                                    shape = CircleShape
                                )
                                .align(Alignment.BottomCenter)
                                .background(
                                    brush = Brush.linearGradient(
                                        colors = listOf(
                                            colorResource(id = ColorResources.badge_gradient_start),
                                            colorResource(id = ColorResources.badge_gradient_middle),
                                            colorResource(id = ColorResources.badge_gradient_end)
                                        )
                                    )
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = if (notificationCount > 9) "9+" else notificationCount.toString(),
                                color = colorResource(id = ColorIds.badge_text),
                                fontSize = 9.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FieldLayouts.primaryLayout,
                                letterSpacing = 0.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }

            // Tab Menu
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 27.dp, bottom = 10.dp),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are created by position, and each one reads its tab from the list by that
                // index.
                items(tabs.size) { index ->
                    val tab = tabs[index]
                    // Several tabs with the same id would all count as selected. Each of them
                    // would then write its width into tabWidth.
                    val isSelected = tab.id == selectedTab
                    Column {
                        // The modifier order matters here. onGloballyPositioned comes first, so it
                        // measures the whole box, including the outer 8/5dp vertical padding and
                        // the inner 10dp padding. Because the background and the clickable come
                        // after the outer padding, the space above and below the pill is neither
                        // tinted nor tappable.
                        Box(
                            modifier = Modifier
                                .onGloballyPositioned { layoutCoordinates ->
                                    if (isSelected) {
                                        // Only the selected tab writes this width. Unselected tabs
                                        // never overwrite it, so it keeps the last selected tab's
                                        // width until a new one lays out.
                                        tabWidth = layoutCoordinates.size.width
                                    }
                                }
                                .padding(
                                    top = 8.dp,
                                    bottom = 5.dp
                                )
                                .background(
                                    brush = Brush.linearGradient(
                                        colors = if (isSelected) {
                                            // The selected tab gets a two-color gradient at 20%
                                            // opacity, a faint tint rather than a solid fill.
                                            listOf(
                                                colorResource(id = ColorResources.selected_tab_gradient_start).copy(
                                                    alpha = 0.2f
                                                ),
                                                colorResource(id = ColorResources.selected_tab_gradient_end).copy(
                                                    alpha = 0.2f
                                                )
                                            )
                                        } else {
                                            // Two equal colors turn the gradient into a flat fill.
                                            // Both states can then use the same background call.
                                            listOf(
                                                colorResource(id = ColorResources.unselected_tab_background),
                                                colorResource(id = ColorResources.unselected_tab_background)
                                            )
                                        }
                                    ), shape = RoundedCornerShape(12.dp)
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { onTabSelected(tab.id) }
                                .padding(horizontal = 10.dp, vertical = 10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Selected and unselected text differ only by color resource. Both use
                            // 75% opacity, the same size and the same weight.
                            Text(
                                text = tab.text, style = TextStyle(
                                    color = colorResource(
                                        id = if (isSelected) ColorResources.selected_tab_text else ColorResources.unselected_tab_text
                                    ).copy(alpha = 0.75f),
                                    fontSize = 14.sp,
                                    fontFamily = FieldLayouts.secondaryLayout,
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                        }
                        // This dot marks the user's own current tab, which may be a different tab
                        // from the selected one.
                        if (userCurrentTab == tab.id)
                            // The dot uses a hardcoded color instead of a color resource, with a
                            // 1dp white ring.
                            Box(
                                modifier = Modifier
                                    .padding(bottom = 8.dp)
                                    .size(8.dp)
                                    .background(
                                        color = Color(0xFFFF8596),
                                        shape = CircleShape
                                    ).border(
                                        width = 1.dp,
                                        color = Color.White,
                                        shape = CircleShape
                                    )
                            )
                        else
                            Box(
                                modifier = Modifier
                                    .padding(bottom = 8.dp)
                                    .size(8.dp)
                            )
                    }
                }
            }
        }
    }
}
