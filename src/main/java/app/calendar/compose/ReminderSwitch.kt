/*
 * Builds a full-width outlined card that holds an icon, a label and a CustomSwitch, with a
 * secondary text below them that appears only while checked. Both the whole card and the switch
 * inside it send the negated checked value through the same callback, so the card stays stateless
 * and the caller owns the flag. A tap on the switch itself also drops focus, while a tap elsewhere
 * on the card does not.
 */
package app.calendar.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import theme.appFontFamily

@Composable
fun ReminderSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Read once per composition and reused for the border, the icon tint and the label, so all
    // three share one colour.
    val mainColor = colorResource(id = ColorResources.main)
    val interactionSource = remember { MutableInteractionSource() }

    // Used only by the card-wide click, where it requests the negation of the current checked
    // value.
    fun handleClick() {
        onCheckedChange(!checked)
    }

    // The modifier order matters here: clickable and border come before padding, so the tap area
    // and the outline cover the whole card, including its 15dp and 16dp inner spacing. The null
    // indication turns the press ripple off.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.Transparent,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                handleClick()
            }
            .border(
                width = 1.dp,
                color = mainColor,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 15.dp, vertical = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = DrawableIds.reminderIcon),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = mainColor
                    )

                    Spacer(modifier = Modifier.width(17.dp))
                    Text(
                        text = stringResource(id = ResourceIds.secure),
                        color = mainColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )
                }

                // The clickable inside CustomSwitch takes taps that land on the switch, so the
                // card's own click does not also fire and the value flips once.
                CustomSwitch(checked = checked, onCheckedChange = { onCheckedChange(it) })
            }

            // Shown only in the checked state. Its 34dp start inset places it under the label,
            // which begins 35dp in, after the 18dp icon and the 17dp spacer.
            if (checked) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = ResourceIds.reminder),
                    modifier = Modifier.padding(start = 34.dp, end = 35.dp),
                    color = colorResource(id = ColorResources.secondary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily
                )
            }
        }
    }
}
