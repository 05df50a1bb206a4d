/*
 * Renders one calendar event as a rounded Material 3 card, with the layout picked by the event's
 * tag. EventCard sends Striped and StripedCustom events to StripedCustomEventCard and
 * OfficialEvent to OfficialEventCard. Both cards share the same shape, outer spacing, background
 * color and 102dp minimum row height, and both may show a sponsor row: a remotely loaded brand
 * image beside the sponsor's card text. The striped card measures its own laid-out height and
 * feeds it back as the height of its colored side stripe, so the stripe only gets its full height
 * on the recomposition after the first layout.
 */
package calendar.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.resources.ColorResources
import calendar.CalendarItemTag
import calendar.FullCalendarItemEntity
import coil.compose.rememberAsyncImagePainter
import html.toStyledText

/**
 * Tags other than the three handled fall into the empty else branch, so such an event emits
 * nothing and takes no space in the list.
 */
@Composable
fun EventCard(
    modifier: Modifier = Modifier,
    event: FullCalendarItemEntity,
) {
    when (event.tag) {
        CalendarItemTag.Striped -> StripedCustomEventCard(modifier, event)
        CalendarItemTag.StripedCustom -> StripedCustomEventCard(modifier, event)
        CalendarItemTag.OfficialEvent -> OfficialEventCard(modifier, event)
        else -> { }
    }
}

/**
 * The title and optional sponsor sit on the left, and the event picture sits on the right.
 */
@Composable
fun OfficialEventCard(
    modifier: Modifier = Modifier,
    event: FullCalendarItemEntity,
) {
    // Coil loads pictureUrl asynchronously, and the remembered painter keeps that load across
    // recompositions.
    val painter = rememberAsyncImagePainter(event.pictureUrl)

    // The padding sits before the Card's own shape and background in the modifier chain, so it
    // acts as an outer margin: 13dp above and below, 28dp on the end and nothing on the start.
    Card(
        shape = RoundedCornerShape(12.dp),
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 13.dp, end = 28.dp, bottom = 13.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(ColorResources.cardBackground)),
    ) {
        // The minimum height keeps cards with short titles the same height, and the children are
        // centered vertically inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 102.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the text column whatever width the picture box leaves, so long
            // titles wrap instead of pushing the picture off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                  event.title,
                  modifier = Modifier.padding(start = 20.dp),
                  color = colorResource(ColorResources.primaryText),
                  fontSize = 16.sp,
                  fontWeight = FontWeight.SemiBold,
                  fontFamily = FieldLayouts.secondaryLayout
                )
                // The spacer sits inside let, so there is no 4dp gap when the event has no
                // sponsor.
                event.sponsor?.let { sponsor ->
                    Spacer(Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.padding(start = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The brand image is cropped to fill a 30dp square whatever its aspect
                        // ratio.
                        val sponsorPainter = rememberAsyncImagePainter(sponsor.brandImgUrl)
                        Image(
                            painter = sponsorPainter,
                            contentDescription = null,
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.CenterVertically),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(Modifier.width(9.dp))

                        Text(
                            sponsor.cardText.toStyledText(),
                            color = colorResource(ColorResources.primaryText),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FieldLayouts.secondaryLayout,
                        )
                    }
                }
            }
            // The picture is fixed at 66dp, and Fit scales it to show the whole image inside that
            // square rather than cropping it.
            Box(modifier = Modifier.padding(end = 17.dp)) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(66.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}


/**
 * A colored category stripe and a category chip are drawn only when stripedCategory is set; a
 * trailing arrow is always shown.
 */
@Composable
fun StripedCustomEventCard(
    modifier: Modifier = Modifier,
    event: FullCalendarItemEntity,
) {
    // Measured card height, used as the height of the category stripe.
    var heightDp by remember { mutableStateOf(0.dp) }

    // The density is captured here so the pixel size reported by layout can be converted to dp
    // inside the positioning callback.
    val density = LocalDensity.current

    Card(
        shape = RoundedCornerShape(12.dp),
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 13.dp, end = 28.dp, bottom = 13.dp)
            .onGloballyPositioned {
                // The callback comes after padding in the chain, so the measured height leaves out
                // the 13dp margins. For example, 250px at density 2.0 gives 125dp. Writing the
                // state triggers a recomposition, and on the first frame the stripe is still 0dp
                // tall.
                heightDp = with(density) { it.size.height.toDp() }
            },
        colors = CardDefaults.cardColors(containerColor = colorResource(ColorResources.cardBackground)),
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 102.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The stripe is only drawn when stripedCategory is set; the !! reads below rely on
            // this null check.
            if (event.stripedCategory != null) {
                // The stripe is 9dp wide and takes the measured card height. Only its start
                // corners are rounded, to line up with the card's 12dp corners.
                Box(
                    modifier = Modifier
                        .width(9.dp)
                        .height(heightDp)
                        .background(
                            colorResource(event.stripedCategory!!.backgroundColorResId),
                            RoundedCornerShape(
                                topStart = 12.dp,
                                bottomStart = 12.dp,
                            )
                        )
                )
            }

            // The weight makes the column fill the space between the stripe and the arrow, and its
            // 10dp padding insets the chip, title and sponsor row.
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 10.dp)
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                // The chip takes its background and text colors from the category and its label
                // from the category's string resource.
                if (event.stripedCategory != null) {
                    Box(
                        modifier = Modifier
                            .background(
                                colorResource(event.stripedCategory!!.backgroundColorResId),
                                RoundedCornerShape(6.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Text(
                            stringResource(event.stripedCategory!!.resourceName),
                            color = colorResource(event.stripedCategory!!.textColorResId),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FieldLayouts.secondaryLayout,
                        )
                    }
                }
                // The title is capped at five lines with an ellipsis; the official card's title
                // has no such cap.
                Text(
                    event.title,
                    modifier = Modifier.padding(top = 10.dp),
                    color = colorResource(ColorResources.primaryText),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FieldLayouts.secondaryLayout,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5
                )
                // This sponsor row has no start padding of its own because the column already pads
                // by 10dp, whereas the official card pads its sponsor row by 20dp.
                event.sponsor?.let { sponsor ->
                    Spacer(Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val sponsorPainter = rememberAsyncImagePainter(sponsor.brandImgUrl)
                        Image(
                            painter = sponsorPainter,
                            contentDescription = null,
                            modifier = Modifier
                                .size(30.dp)
                                .align(Alignment.CenterVertically),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(Modifier.width(9.dp))
                        Text(
                            sponsor.cardText.toStyledText(),
                            color = colorResource(ColorResources.primaryText),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FieldLayouts.secondaryLayout,
                        )
                    }
                }
            }

            // The arrow box adds 19dp of end spacing to the card. The icon has no content
            // description, so accessibility services treat it as decorative.
            Box(
                modifier = Modifier
                    .padding(end = 19.dp)
                    .fillMaxHeight()
                    .align(Alignment.CenterVertically)
                    .size(24.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(ColorResources.primaryText)
                )
            }
        }
    }
}
