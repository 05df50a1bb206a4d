package app.compose.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.res.ColorIds
import app.res.DrawableIds

/**
 * A search input field with a leading search icon and, once text has been entered, a clear icon.
 *
 * @param modifier The modifier for the composable.
 * @param search The initial text of the search field.
 * @param hint The hint text shown while the field is empty and unfocused.
 * @param onClick Invoked when the field is clicked; while it is set, the text input is disabled.
 * @param onValueChanged The callback function to handle the change in the search text.
 */

@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    search: String,
    hint: String,
    onClick: (() -> Unit)?,
    onValueChanged: (TextFieldValue) -> Unit
) {
    // PROPERTIES
    var hasText by remember { mutableStateOf(search.isNotBlank()) }
    // remember has no key, so the search argument is read only on first composition. Later values
    // passed by the caller do not replace the text.
    var contentValue by remember { mutableStateOf(search) }
    var fieldValue by remember { mutableStateOf(TextFieldValue(text = search)) }
    // This is updated by onFocusChanged on the outer Box. hasFocus there is true while any child,
    // such as the text field, holds focus.
    var hasFocus by remember { mutableStateOf(false) }
    // MODIFIERS
    val boxModifier = modifier
        .clip(RoundedCornerShape(37.dp))
        .onFocusChanged { hasFocus = it.hasFocus }
    // This is remembered so the same source survives recomposition. With indication = null, clicks
    // on the Box draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // UI Element(s)
    Box(
        modifier = boxModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick?.invoke() }
        ),
        contentAlignment = Alignment.CenterStart
    ) {
        // The caller's modifier is applied here again as well as on the Box, so any size or
        // padding it carries affects both layers.
        Row(
            modifier = modifier
                .background(colorResource(id = ColorIds.background_secondary_light))
                .padding(horizontal = 12.dp)
                .height(42.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Search Icon
            Image(
                painter = painterResource(id = DrawableIds.ic_search),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(colorResource(id = ColorIds.text_color))
            )
            // Search Input Box
            BasicTextField(
                value = fieldValue.copy(text = contentValue),
                onValueChange = { value ->
                    fieldValue = value
                    contentValue = value.text
                    hasText = value.text.isNotEmpty()
                    onValueChanged(value)
                },
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 0.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                enabled = onClick == null,
                readOnly = false,
                textStyle = TextStyle(
                    color = colorResource(id = ColorIds.primary_text_light),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FieldLayouts.primaryLayout,
                    letterSpacing = 0.sp,
                ),
                singleLine = true,
                cursorBrush = SolidColor(colorResource(id = ColorIds.accent_color)),
                decorationBox = { innerTextField ->
                    if (contentValue.isEmpty() && !hasFocus) {
                        // This is shown instead of innerTextField, not over it. Once focused, the
                        // hint disappears even if the field is still empty.
                        Text(
                            text = hint,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = colorResource(id = ColorIds.secondary_text_light),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FieldLayouts.primaryLayout,
                            letterSpacing = 0.sp,
                        )
                    } else {
                        // The inner text field is composed only while there is text or focus. An
                        // empty, unfocused field shows just the hint.
                        innerTextField()
                    }
                }
            )
            // Visibility follows hasText, which is set at first composition, in onValueChange and
            // by the clear icon. The initial value uses isNotBlank while typing uses isNotEmpty, so a
            // whitespace-only initial search hides this icon, but typing spaces shows it.
            if (hasText) {
                // Clicking this icon resets contentValue and hasText and invokes onValueChanged
                // with an empty value.
                Image(
                    painter = painterResource(id = DrawableIds.ic_times),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            contentValue = ""
                            hasText = false
                            onValueChanged(TextFieldValue(text = ""))
                        },
                    colorFilter = ColorFilter.tint(colorResource(id = ColorIds.text_view_blue_color))
                )
            }
        }

    }
}
