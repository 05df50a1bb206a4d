/*
 * Renders one upcoming event as a tinted rounded card with an icon image overlapping its top start
 * corner. An outer box stacks the card and the image. Inside the card, a weighted column holds the
 * name and date, and an optional countdown badge sits at the end. All text, the tint and the icon
 * URL come from a single UpcomingEventGoldenUIModel. The card always carries a shimmer modifier.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.R
import app.ui.theme.PrimaryFontFamily
import app.ui.theme.SecondaryFontFamily
import coil.compose.rememberAsyncImagePainter
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.shimmer

/**
 * The caller can pass in the Shimmer instance used on the card. When onClick is null the card
 * stays clickable, but a tap does nothing.
 */
@Composable
fun UpcomingEventGoldenItem(
    modifier: Modifier = Modifier,
    item: UpcomingEventGoldenUIModel,
    effect: Shimmer? = null,
    onClick: (() -> Unit)? = null,
) {
    // Coil's painter loads iconUrl asynchronously and is remembered across recompositions. It is
    // created here and drawn by the Image at the end.
    val painter = rememberAsyncImagePainter(item.iconUrl)
    // Box places its children at the top start, so the card and the later Image share one origin.
    // The 6 and 5 dp padding spaces this item from its neighbours.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp, vertical = 5.dp)
    ) {
        // Starts from a fresh Modifier, so the caller's settings apply only to the outer box.
        Box(
            modifier = Modifier
                .padding(start = 10.dp, top = 12.dp, end = 10.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
        ) {
            // The white box behind gives the 20 percent tint a white base, so the card colour does
            // not depend on what lies under the item. Its 115 dp height plus the 12 dp top padding
            // equals the icon's 127 dp, so both bottoms line up.
            Surface(
                onClick = { onClick?.invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(115.dp)
                    .let { if (effect != null) it.shimmer(effect) else it.shimmer() },
                shape = RoundedCornerShape(8.dp),
                color = item.color.copy(alpha = 0.2f)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reserves room for the overlapping icon: 10 dp box padding + 16 dp row
                    // padding + 70 dp = 96 dp from the outer start, just past the icon's 91 dp
                    // width.
                    Spacer(modifier = Modifier.width(70.dp))
                    // Weight 1 makes the text column take all width left after the spacers and
                    // badge, which pushes the countdown to the end.
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f)
                    ) {
                        // The name uses the event colour at full opacity, the same colour the card
                        // shows at 20 percent.
                        Text(
                            item.name,
                            modifier = Modifier,
                            color = item.color,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = PrimaryFontFamily,
                            textAlign = TextAlign.Start
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // The date line uses the secondary text colour from resources, and
                        // dateInfo is shown exactly as given.
                        Text(
                            item.dateInfo,
                            modifier = Modifier,
                            fontSize = 14.sp,
                            color = colorResource(R.color.secondary_text),
                            fontWeight = FontWeight.Normal,
                            fontFamily = SecondaryFontFamily,
                            textAlign = TextAlign.Start
                        )
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    // The badge appears only when countdownInfo is non-null. The 16 dp spacer
                    // above stays either way, so the column never runs to the card's edge.
                    item.countdownInfo?.let {
                        // Order matters: clip comes first so both backgrounds follow the rounded
                        // shape. Then white is drawn, then a 10 percent event colour over it,
                        // giving an opaque patch lighter than the card's 20 percent tint.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.White)
                                .background(item.color.copy(alpha = 0.1f))
                        ) {
                            // The padding sits inside the clipped box, so the rounded badge grows
                            // with the countdown string's length.
                            Text(
                                it,
                                fontSize = 18.sp,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                                color = item.color,
                                fontWeight = FontWeight.Bold,
                                fontFamily = PrimaryFontFamily,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
        // Drawn after the card so the icon overlaps its top start corner
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .height(127.dp)
                .width(91.dp)
        )
    }
}
