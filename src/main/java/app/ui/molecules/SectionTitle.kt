/*
 * Shows a section heading as start-aligned, full-width, extra-bold 20sp text in the secondary font
 * family, inside a padded Surface.
 */
package app.ui.molecules

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.res.ColorIds

/**
 * Component: SectionTitle (Molecules)
 *
 * Title for a section.
 */
@Composable
fun SectionTitle(modifier: Modifier = Modifier, title: String) {
    // Padding is added after the caller's modifier, so anything the caller sets, such as a size or
    // background, applies outside the 16dp start, top and end inset and the 4dp bottom inset.
    Surface(
        modifier = modifier.padding(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = 4.dp
        ),
        content = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 20.sp,
                fontFamily = FieldLayouts.secondaryLayout,
                color = colorResource(id = ColorIds.sectionTitle),
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Start,
            )
        }
    )
}
