/*
 * Renders a dropdown-style picker for a calendar item category. A disabled, read-only outlined
 * text field shows either a placeholder or the current category as a colored chip. Tapping it
 * opens a popup that lists every CalendarItemCategory as chips. CategoryChip draws one category in
 * its own colors and is reused both inside the field and in the popup. CategorySelector keeps only
 * expansion, error-border and width state; it reports a pick through onCategorySelected, so the
 * caller must pass the new category back in for the field to show it.
 */
package app.calendar.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Popup
import app.layout.FieldLayouts.secondaryLayout
import app.resources.R
import calendar.CalendarItemCategory

@Composable
fun CategoryChip(category: CalendarItemCategory, onClick: () -> Unit) {
    val categoryBackgroundColor =
        colorResource(category.backgroundColorResId)
    val categoryTextColor =
        colorResource(category.textColorResId)

    // Padding is applied twice. The outer padding spaces chips apart outside the clipped, colored,
    // clickable area, while the inner padding lies inside it, so the background and tap target
    // reach 6dp across and 3dp down beyond the text.
    Box(
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 3.dp)
            .clip(RoundedCornerShape(7.dp))
            .background(categoryBackgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(category.resourceName),
            color = categoryTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = secondaryLayout
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CategorySelector(
    category: CalendarItemCategory?,
    selected: Boolean,
    onCategorySelected: (CalendarItemCategory) -> Unit
) {

    // Whether the popup is open. It is remembered without keys, so changes to the parameters never
    // close it.
    var isExpanded by remember {
        mutableStateOf(false)
    }
    // Reset to the caller's value whenever that value changes
    var selectedState by remember(selected) {
        // Besides following the caller, this is set true locally when the popup is dismissed with
        // no category. That red border then stays until the caller's selected value changes.
        mutableStateOf(selected)
    }
    // Field size in pixels, written on every layout of the text field. It is Size.Zero until the
    // first layout, but the popup can only open after a click, by which point the field has been
    // measured.
    val componentWidth = remember { mutableStateOf(Size.Zero) }
    val focusManager = LocalFocusManager.current
    // Together with indication = null, this gives the wrapper's clicks no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    val iconColor = colorResource(R.color.field_outline)
    Column {
        // The click handler sits on this Box because the text field is disabled and read-only, so
        // taps on the field are handled here instead.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Forcing focus off any other field before opening keeps an earlier field from
                    // staying focused under the popup.
                    focusManager.clearFocus(true)
                    if (isExpanded.not()) {
                        isExpanded = true
                    }
                }

        ) {


            // The value is always empty. The chosen category appears only as the leading chip, and
            // the placeholder text is drawn only when category is null. All three border colors
            // follow the same rule, so the error color shows even though the field is disabled.
            OutlinedTextField(
                value = "",
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        // This value is used to assign to
                        // the popup the same width
                        componentWidth.value = coordinates.size.toSize()
                    },
                enabled = false,
                readOnly = true,
                textStyle = TextStyle(
                    color = colorResource(R.color.field_text),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = secondaryLayout
                ),
                placeholder = {
                    if (category == null) {
                        Text(
                            text = stringResource(id = R.string.choose_your_category),
                            color = iconColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = secondaryLayout
                        )
                    }
                },
                leadingIcon = (if (category != null) {
                    {
                        // The spacers keep the chip 10dp from the left border and 8dp from the
                        // empty text area.
                        Row {
                            Spacer(modifier = Modifier.width(10.dp))
                            // The chip has its own clickable and takes the tap first, so it must
                            // open the popup itself.
                            CategoryChip(category, onClick = {
                                if (isExpanded.not()) {
                                    isExpanded = true
                                }
                            })
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                } else null
                ),
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = null
                    )
                },
                shape = RoundedCornerShape(8.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    cursorColor = iconColor,
                    focusedBorderColor = if (selectedState) colorResource(R.color.field_error) else iconColor,
                    disabledBorderColor = if (selectedState) colorResource(R.color.field_error) else iconColor,
                    unfocusedBorderColor = if (selectedState) colorResource(R.color.field_error) else iconColor
                )
            )
        }

        if (isExpanded) {
            // IntOffset takes pixels, so the dp offset is converted first. For example, at density
            // 2.0 this gives 92 pixels below the field's top edge.
            val y = with(LocalDensity.current) { 46.dp.toPx().toInt() }

            Popup(
                alignment = Alignment.TopStart,
                offset = IntOffset(0, y),
                onDismissRequest = {
                    if (category == null) {
                        // Tapping outside while no category is chosen turns the border to the
                        // error color. If a category already exists, the error state is left
                        // unchanged.
                        selectedState = true
                    }
                    isExpanded = false
                }
            ) {
                // The stored pixel width is turned back into dp so the card matches the field.
                // Because the 20dp padding comes after the width, it is taken out of that width
                // rather than added to it.
                Card(
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.popup_background),
                    ),
                    shape = RoundedCornerShape(12.dp),
                    modifier = Modifier
                        .width(with(LocalDensity.current) { componentWidth.value.width.toDp() })
                        .padding(20.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
                ) {
                    // Chips wrap onto as many lines as the width needs, with 13dp between lines.
                    // The horizontal gap comes only from each chip's outer padding.
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(14.dp),
                        horizontalArrangement = Arrangement.spacedBy(0.dp),
                        verticalArrangement = Arrangement.spacedBy(13.dp),
                    ) {
                        // The loop variable shadows the category parameter, so inside the loop
                        // category means the entry being drawn, not the current selection.
                        for (category in CalendarItemCategory.entries) {
                            // Picking a chip reports the entry and closes the popup without
                            // touching selectedState. An error border clears only when the caller
                            // changes selected.
                            CategoryChip(category, onClick = {
                                onCategorySelected(category)
                                isExpanded = false
                            })
                        }
                    }
                }


            }
        }
    }

}
