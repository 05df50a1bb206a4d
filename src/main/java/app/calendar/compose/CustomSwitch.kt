/*
 * Draws a small pill-shaped toggle whose track colour fades between pink and translucent grey,
 * with a white thumb at the right end when checked and at the left when not. It keeps no state of
 * its own: a tap clears focus and asks the caller for the opposite of checked, so the caller must
 * pass the new value back for anything to change.
 */
package app.calendar.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun CustomSwitch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) {
    val trackColor by animateColorAsState(if (checked) Color(0xFFFF6C9E) else Color(0x29787880), label = "")
    val alignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart

    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }
    // The 2dp padding comes after the background, so it insets only the thumb: the 39x25 track
    // leaves 35x21 inside, which gives the 19dp thumb 1dp above and below and 16dp of travel
    // between the two alignments.
    Box(
        modifier = Modifier
            .width(39.dp)
            .height(25.dp)
            .clip(RoundedCornerShape(50))
            .background(trackColor)
            .padding(2.dp)
            .clickable(
                indication = null,
                interactionSource = interactionSource
            ) {
                // Drop focus from any open text field before toggling
                focusManager.clearFocus(true)
                // With a null callback the tap still clears focus but requests nothing.
                onCheckedChange?.invoke(!checked)
            },
        contentAlignment = alignment
    ) {
        Box(
            modifier = Modifier
                .size(19.dp)
                .clip(CircleShape)
                .background(Color.White)
                .animateContentSize()
        )
    }
}
