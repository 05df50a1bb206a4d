/*
 * Two composable rows share one layout: a full-width clickable Surface containing a tinted 24dp
 * icon, a 20dp gap and a 16sp label. NavigationItem takes its tint and label color from color
 * resources, pads 12dp vertically and lets the label fill the rest of the row. LabelItem tints
 * both icon and label with the caller's textColor, pads 8dp vertically and uses a medium weight.
 * Neither row keeps any state, so every click goes straight to the caller's onClick.
 */
package app.ui.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.res.ColorIds

/**
 * A settings row that opens another screen: its icon and label, the whole row clickable. Drawn
 * like [SelectItem], without a selected value.
 */
@Composable
fun NavigationItem(
    modifier: Modifier = Modifier,
    label: String,
    icon: Painter,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied first, so any padding it carries sits outside the click
    // area.
    Surface(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        content = {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp)) {
                // With a null contentDescription, accessibility services skip the icon and read
                // the label instead.
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp, 24.dp),
                    colorFilter = ColorFilter.tint(color = colorResource(id = ColorIds.selectItemIcon))
                )
                // Both rows use the same icon size and gap, so labels in a mixed list start at the
                // same x position.
                Spacer(modifier = Modifier.width(20.dp))
                // With weight(1f) the label takes all the width left after the icon and the gap,
                // so a long label wraps inside the row.
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    fontFamily = FieldLayouts.primaryLayout,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = ColorIds.selectItemTitle),
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Start,
                )
            }
        }
    )
}

/**
 * A settings action row (help, account actions, debug screens): its icon and a label in
 * [textColor], the whole row clickable.
 */
@Composable
fun LabelItem(
    modifier: Modifier = Modifier,
    label: String,
    icon: Painter,
    textColor: Color,
    onClick: () -> Unit,
) {
    // The structure matches NavigationItem, but the smaller 8dp vertical padding makes each row
    // shorter.
    Surface(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        content = {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp)) {
                // The icon is tinted with the same textColor as the label, so one color passed by
                // the caller colors both.
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp, 24.dp),
                    colorFilter = ColorFilter.tint(color = textColor)
                )
                Spacer(modifier = Modifier.width(20.dp))
                // This label has no weight, so it is only as wide as its text and TextAlign.Start
                // only changes how wrapped lines line up.
                Text(
                    text = label,
                    fontSize = 16.sp,
                    fontFamily = FieldLayouts.secondaryLayout,
                    fontWeight = FontWeight.Medium,
                    color = textColor,
                    textAlign = TextAlign.Start,
                )
            }
        }
    )
}
