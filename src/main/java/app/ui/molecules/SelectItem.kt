/*
 * Renders one tappable row: a 24dp icon, a title that takes the spare width, and the current value
 * at the end. All three sit in a padded Row on a Surface. The whole Surface reports taps through
 * onItemClicked, and the caller supplies every value shown.
 */
package app.ui.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
 * Component: Select Item (Molecule)
 *
 * A clickable row with an icon, a title and the currently selected value.
 */
@Composable
fun SelectItem(
    modifier: Modifier = Modifier,
    title: String,
    iconPainter: Painter,
    iconTint: Color,
    selectedValue: String,
    onItemClicked: () -> Unit,
) {
    // clickable is chained on the caller's modifier outside the Row's padding, so the 18dp and
    // 12dp padded area also takes taps. It uses the default indication.
    Surface(
        modifier = modifier.clickable(onClick = onItemClicked),
        content = {
            Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top, modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp)) {
                // The icon is tinted with a fixed resource color. The iconTint parameter is not
                // applied here; it colors the selected value text below.
                Image(
                    painter = iconPainter,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp, 24.dp),
                    colorFilter = ColorFilter.tint(color = colorResource(id = ColorIds.selectItemIcon))
                )
                Spacer(modifier = Modifier.width(20.dp))
                // Weight 1 gives the title all width left over, which pushes the value text to the
                // row's end. The Row aligns to Top, so items of differing heights line up at their
                // tops.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    fontFamily = FieldLayouts.primaryLayout,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = ColorIds.selectItemTitle),
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.width(20.dp))
                // Measured at its natural width after the title's weighted share, and drawn in
                // iconTint rather than a resource color.
                Text(
                    text = selectedValue,
                    fontSize = 16.sp,
                    fontFamily = FieldLayouts.primaryLayout,
                    fontWeight = FontWeight.Bold,
                    color = iconTint,
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Start,
                )
            }
        }
    )
}
