/*
 * Shows the details of one calendar item in a full-height modal bottom sheet, built as a lazy list
 * of optional rows. The top-level composable creates the sheet state and the date and time
 * formatters, then passes everything to EventDetailContent. EventDetailContent reads the item's
 * fields to decide which rows to add and in what order: category chip, title, sponsor, date box,
 * description, action buttons and sponsor link section. Each row lives in a private object whose
 * render is an extension on a lazy scope, so it is reached through with(...). The disabled flag
 * and the three callbacks pass straight through to the rows that use them, and the sheet itself
 * only reports dismissal through onDismiss.
 */
package calendar.eventdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.compose.CategoryChip
import app.extensions.prefixWithAt
import app.layout.FieldLayouts
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.ResourceIds
import calendar.CalendarItemTag
import calendar.FullCalendarEventSponsor
import calendar.FullCalendarItemEntity
import coil.compose.rememberAsyncImagePainter
import html.toStyledText
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Whether the sheet is shown is up to the caller. onDismiss is passed as ModalBottomSheet's
 * onDismissRequest, so it fires when the user swipes the sheet away or taps outside it, and the
 * caller must then drop the sheet from composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarEventDetailBottomSheet(
    onDismiss: () -> Unit,
    onUpdateEventRequested: (FullCalendarItemEntity) -> Unit,
    onDeleteEventRequested: (FullCalendarItemEntity) -> Unit,
    onSponsorClicked: (FullCalendarItemEntity) -> Unit,
    event: FullCalendarItemEntity,
    disabled: Boolean
) {
    // Both formatters use the device's default locale, so weekday and month names follow the
    // system language. The same two instances are shared by every row through render.
    val dateFormat = SimpleDateFormat("EEEE dd MMMM", Locale.getDefault())
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    // skipPartiallyExpanded opens the sheet straight to full expansion instead of stopping at a
    // half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The empty dragHandle removes the default handle; the 54 dp top padding on the list below is
    // the only space above the first row.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = colorResource(id = ColorResources.sheetBackground),
        dragHandle = {}
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 54.dp, bottom = 28.dp)
        ) {
            // render is a member extension of EventDetailContent on LazyListScope, so it can only
            // be called with that object brought into scope.
            with(EventDetailContent) {
                render(
                    event = event,
                    dateFormat = dateFormat,
                    timeFormat = timeFormat,
                    disabled = disabled,
                    onUpdateEventRequested = onUpdateEventRequested,
                    onDeleteEventRequested = onDeleteEventRequested,
                    onSponsorClicked = onSponsorClicked
                )
            }
        }
    }
}

/**
 * Every condition is evaluated again on each composition, so a change in the item's fields adds or
 * removes whole rows.
 */
private object EventDetailContent {
    fun androidx.compose.foundation.lazy.LazyListScope.render(
        event: FullCalendarItemEntity,
        dateFormat: SimpleDateFormat,
        timeFormat: SimpleDateFormat,
        disabled: Boolean,
        onUpdateEventRequested: (FullCalendarItemEntity) -> Unit,
        onDeleteEventRequested: (FullCalendarItemEntity) -> Unit,
        onSponsorClicked: (FullCalendarItemEntity) -> Unit
    ) {
        // The chip row is added only when a category exists, which is what makes the !! in
        // EventIconItem hold.
        if (event.stripedCategory != null) {
            item { with(EventIconItem) { render(event) } }
        }
        item { with(EventTitleItem) { render(event) } }
        // A sponsor always gets its own row here, whether or not it has a deeplink.
        event.sponsor?.let { item { with(SponsorItem) { render(it) } } }
        item { with(EventDateItem) { render(event, dateFormat, timeFormat) } }
        if (event.description != null) {
            item { with(EventDescriptionItem) { render(event) } }
        }
        // The action section appears for editable items and for StripedCustom items. Inside it,
        // the delete button is added only for StripedCustom, so an editable item with any other
        // tag shows just the update button.
        if (event.isEditable || event.tag == CalendarItemTag.StripedCustom) {
            item {
                with(ActionSection) {
                    render(
                        event = event,
                        disabled = disabled,
                        onUpdateEventRequested = onUpdateEventRequested,
                        onDeleteEventRequested = onDeleteEventRequested
                    )
                }
            }
        }
        // The link section needs a non-null deeplink, so a sponsor without one shows only the
        // sponsor row added above.
        if (event.sponsor?.deeplink != null) {
            item { with(ExtraInfoSection) { render(event = event, onSponsorClicked = onSponsorClicked) } }
        }
    }
}

private object EventIconItem {
    /**
     * A stateless no-op reused as the chip's click handler, so the chip is drawn but tapping it
     * does nothing.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    @Composable
    fun LazyItemScope.render(event: FullCalendarItemEntity) {
        Box(modifier = Modifier.padding(start = 36.dp), contentAlignment = Alignment.CenterStart) {
            CategoryChip(
                category = event.stripedCategory!!,
                onClick = NoOpAction
            )
        }
    }
}

private object EventTitleItem {
    @Composable
    fun LazyItemScope.render(event: FullCalendarItemEntity) {
        // This gap appears only when the chip row above exists, using the same check as
        // EventDetailContent.
        if (event.stripedCategory != null) {
            Spacer(modifier = Modifier.height(10.dp))
        }
        Text(
            text = event.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 42.dp, end = 46.dp),
            color = colorResource(id = ColorResources.textPrimary),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FieldLayouts.primaryLayout,
            textAlign = TextAlign.Center
        )
    }
}

private object SponsorItem {
    @Composable
    fun LazyItemScope.render(sponsor: FullCalendarEventSponsor) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 42.dp, end = 46.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The brand image is loaded asynchronously from brandImgUrl through Coil and cropped
            // to fill a 30 dp square.
            Image(
                painter = rememberAsyncImagePainter(sponsor.brandImgUrl),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(9.dp))
            // detailText goes through toStyledText, so any markup in it is rendered as styled text
            // instead of literal tags.
            Text(
                text = sponsor.detailText.toStyledText(),
                color = colorResource(id = ColorResources.textPrimary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FieldLayouts.primaryLayout
            )
        }
    }
}

private object EventDateItem {
    @Composable
    fun LazyItemScope.render(
        event: FullCalendarItemEntity,
        dateFormat: SimpleDateFormat,
        timeFormat: SimpleDateFormat
    ) {
        // Actual times take priority over predicted ones. Either end may still be null, and a null
        // end becomes an empty string in the lines below.
        val startDate = event.actualStartDatetime ?: event.predictedStartDatetime
        val endDate = event.actualEndDatetime ?: event.predictedEndDatetime

        // Start and end are compared as formatted day strings, not as instants. For example, 09:00
        // and 10:30 on the same day produce "<day> • 09:00 - 10:30", and an all-day item shows
        // only "<day> ".
        val stringDateStart = if (startDate != null) dateFormat.format(startDate) else ""
        val stringDateEnd = if (endDate != null) dateFormat.format(endDate) else ""
        val stringTimeStart = if (startDate != null) timeFormat.format(startDate) else ""
        val stringTimeEnd = if (endDate != null) timeFormat.format(endDate) else ""

        // Same day: one line with the time range; otherwise the end date goes on a second line
        val dateText = if (stringDateStart == stringDateEnd) {
            "$stringDateStart ${if (!event.isAllDay) "• $stringTimeStart - $stringTimeEnd" else ""}"
        } else {
            // Example: a timed item from 22:00 to 01:00 the next day produces "<start day> •
            // 22:00", a line break, then "<end day> • 01:00". For all-day items both time parts
            // are left out.
            val hours = if (!event.isAllDay) "• $stringTimeStart" else ""

            // When there is no end date, the second line is skipped and only the start part
            // remains.
            val hoursEnd = if (stringDateEnd.isNotEmpty()) {
                "\n$stringDateEnd ${if (!event.isAllDay) "• $stringTimeEnd" else ""}"
            } else {
                ""
            }
            "$stringDateStart $hours$hoursEnd"
        }

        Spacer(modifier = Modifier.height(16.dp))
        // The padding before background keeps the box inset from the sheet's edges. The padding
        // after background sits inside the box, around the icon and text.
        Box(
            modifier = Modifier
                .padding(start = 42.dp, end = 46.dp)
                .background(
                    color = Color(0x33D9D9D9),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 10.dp, vertical = 9.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = DrawableResources.calendar),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color(0xFFB7B7B7)
                )
                Spacer(modifier = Modifier.width(5.dp))
                // prefixWithAt is applied to the whole assembled text, including any second line.
                Text(
                    text = dateText.prefixWithAt(),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = ColorResources.textPrimary),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FieldLayouts.primaryLayout
                )
            }
        }
    }
}

private object EventDescriptionItem {
    @Composable
    fun LazyItemScope.render(event: FullCalendarItemEntity) {
        Spacer(modifier = Modifier.height(16.dp))
        // description is known to be non-null here because the row is added only in that case; the
        // elvis only satisfies the type.
        Text(
            text = event.description ?: "",
            modifier = Modifier
                .padding(start = 42.dp, end = 46.dp),
            color = colorResource(id = ColorResources.textPrimary),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FieldLayouts.secondaryLayout,
            textAlign = TextAlign.Center
        )
    }
}

private object ActionSection {
    /**
     * Draws a line across the full width, 2 sp (converted to pixels) above the bottom of the
     * text's bounds, with a 1 dp stroke.
     */
    private object StripeDrawer {
        // Underline drawn slightly above the bottom edge of the text
        fun DrawScope.drawStripe(color: Color) {
            drawLine(
                color = color,
                start = androidx.compose.ui.geometry.Offset(0f, size.height - 2.sp.toPx()),
                end = androidx.compose.ui.geometry.Offset(size.width, size.height - 2.sp.toPx()),
                strokeWidth = 1.dp.toPx()
            )
        }
    }

    /**
     * While disabled, a spinner replaces the label, so the underlined text appears only when the
     * delete action can run.
     */
    private object ActionButtonLabel {
        @Composable
        fun RowScope.render(disabled: Boolean) {
            // The colour is resolved once during composition and captured by the drawBehind
            // lambda, because colorResource is composable and cannot be called in the draw phase.
            val stripedAction = colorResource(id = ColorResources.textPrimary)
            if (disabled) {
                CircularProgressIndicator(
                    modifier = Modifier.size(30.dp),
                    color = Color(0xFFFF6C9E),
                    strokeWidth = 3.dp,
                    trackColor = Color.White
                )
            } else {
                Text(
                    text = stringResource(id = ResourceIds.deletar_evento),
                    modifier = Modifier.drawBehind { with(StripeDrawer) { drawStripe(stripedAction) } },
                    color = stripedAction,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FieldLayouts.primaryLayout
                )
            }
        }
    }

    @Composable
    fun LazyItemScope.render(
        event: FullCalendarItemEntity,
        disabled: Boolean,
        onUpdateEventRequested: (FullCalendarItemEntity) -> Unit,
        onDeleteEventRequested: (FullCalendarItemEntity) -> Unit
    ) {
        // A spacer, a full-width 1 dp divider and another spacer separate this section from the
        // content above; ExtraInfoSection repeats the same pattern.
        Spacer(modifier = Modifier.height(26.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFD9D9D9))
        )
        Spacer(modifier = Modifier.height(28.dp))
        // Clicks while disabled are dropped inside the lambda rather than through Button's enabled
        // flag, so the button keeps its normal appearance.
        Button(
            onClick = { if (!disabled) onUpdateEventRequested(event) },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 45.dp, end = 45.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFFF6C9E)
            )
        ) {
            Text(
                text = stringResource(ResourceIds.atualizar_evento),
                color = colorResource(id = ColorResources.textPrimary),
                fontSize = 16.sp,
                fontFamily = FieldLayouts.primaryLayout
            )
        }
        if (event.tag == CalendarItemTag.StripedCustom) {
            Spacer(modifier = Modifier.height(20.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same guard applies to delete. In the disabled state this button shows the
                // spinner from ActionButtonLabel instead of its text.
                TextButton(onClick = { if (!disabled) onDeleteEventRequested(event) }) {
                    with(ActionButtonLabel) { render(disabled = disabled) }
                }
            }
        }
    }
}

/**
 * Rendered only when the sponsor has a deeplink. It shows an optional title followed by a
 * full-width button that passes the whole item to onSponsorClicked.
 */
private object ExtraInfoSection {
    @Composable
    fun LazyItemScope.render(
        event: FullCalendarItemEntity,
        onSponsorClicked: (FullCalendarItemEntity) -> Unit
    ) {
        Spacer(modifier = Modifier.height(26.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFD9D9D9))
        )
        Spacer(modifier = Modifier.height(28.dp))
        // The title and the 13 dp gap after it are added only when deeplinkTitle is set; otherwise
        // the button follows the divider spacing directly.
        event.sponsor?.deeplinkTitle?.let { trackableData ->
            Text(
                text = trackableData,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFFF6C9E),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FieldLayouts.primaryLayout,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(13.dp))
        }
        Button(
            onClick = { onSponsorClicked(event) },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 45.dp, end = 45.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFFF6C9E)
            )
        ) {
            // When the sponsor has no deeplinkText, the button falls back to a fixed literal label
            // instead of a string resource.
            Text(
                text = event.sponsor?.deeplinkText ?: "J'en profite",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FieldLayouts.primaryLayout
            )
        }
    }
}
