/*
 * Renders one upcoming-event card: a rounded, tappable surface holding a remotely loaded icon, the
 * event name and date text, and an optional countdown badge. Data flows one way from an
 * UpcomingEventUIModel into the layout, and the model's color tints both the name and the badge.
 * The click callback is optional, and a null callback leaves the card tappable but without effect.
 */
package app.ui.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.res.ColorIds
import coil.compose.rememberAsyncImagePainter

@Composable
fun UpcomingEventItem(
    modifier: Modifier = Modifier,
    item: UpcomingEventUIModel,
    onClick: (() -> Unit)? = null,
) {

    // The painter is remembered outside the layout tree so recompositions reuse it while the image
    // loads asynchronously from iconUrl.
    val iconPainter = rememberAsyncImagePainter(item.iconUrl)

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
    ) {

        // The lambda passed here is never null, so the Surface stays clickable even when onClick
        // is null; the safe call then makes a tap a no-op.
        Surface(
            onClick = { onClick?.invoke() },
            modifier = Modifier
                .height(115.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = colorResource(ColorIds.cardBackground),
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = iconPainter,
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                    contentScale = ContentScale.Crop
                )

                Spacer(modifier = Modifier.width(16.dp))

                // weight(1f) gives the text column all width left after the icon, the spacers and
                // the badge, so the badge keeps its natural size at the row's end.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                ) {
                    Text(item.name, color = item.color, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = FieldLayouts.secondaryLayout, textAlign = TextAlign.Start)
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(item.dateInfo, color = colorResource(ColorIds.secondaryText), fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FieldLayouts.primaryLayout, textAlign = TextAlign.Start)
                }

                // This spacer is added unconditionally, so 16dp of trailing space remains even
                // when there is no countdown badge.
                Spacer(modifier = Modifier.width(16.dp))

                // The badge is only composed when countdownInfo is non-null.
                item.countdownInfo?.let { countdownInfo ->
                    // Opaque base layer under a light tint of the event color
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White)
                            .background(item.color.copy(alpha = 0.1f))
                    ) {
                        // The countdown uses the event color and the same font, size and weight as
                        // the name.
                        Text(countdownInfo, modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp), color = item.color, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = FieldLayouts.secondaryLayout, textAlign = TextAlign.Center)
                    }
                }
            }
        }
    }
}
