/*
 * Draws a rounded card with a caption, an animated progress label and a gradient progress bar with
 * two thin markers. The label's displayed text is kept in local state that lags behind the
 * progressInfo parameter; an effect keyed on that parameter hides the label, waits, swaps the text
 * and shows it again. One gradient brush colors both the label text and the bar fill, so they
 * always match. The progress value is passed straight to HorizontalProgressBar.
 */
package app.ui.molecules

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.delay
import app.compose.search.HorizontalProgressBar
import app.layout.FieldLayouts
import app.res.ColorIds

@Composable
fun HorizontalProgress(
    modifier: Modifier = Modifier,
    infoText: String,
    progress: Float,
    progressInfo: String,
    color: Color = MaterialTheme.colorScheme.surface
) {
    // Starts true, but the keyed effect also runs on first composition and sets it false at once,
    // so the initial label fades out and back in too.
    val isVisible = remember { mutableStateOf(true) }
    // Seeded once with the first progressInfo and not keyed on it; after that, only the effect
    // below updates it.
    val progressText = remember { mutableStateOf(progressInfo) }
    // Rebuilt on every recomposition from three color resources; passed to both the label and the
    // bar.
    val brush = Brush.linearGradient(
        listOf(
            colorResource(id = ColorIds.gradientStart),
            colorResource(id = ColorIds.gradientMiddle),
            colorResource(id = ColorIds.gradientEnd)
        )
    )
    // Fade the progress label out, swap its text, then fade it back in
    LaunchedEffect(key1 = progressInfo) {
        // If progressInfo changes again during the wait, the effect is cancelled and restarted
        // with the new key, so only the latest value is ever shown.
        isVisible.value = false
        // Waits 1100 ms, longer than the 800 ms fade-out, so the old text is fully hidden before
        // it is replaced.
        delay(1100)
        progressText.value = progressInfo
        isVisible.value = true
    }
    Surface(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(7.dp),
        color = color
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            Row {
                // A weight of 1f gives the caption all the width left over, which pushes the
                // progress label to the row's end.
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = infoText,
                    color = colorResource(id = ColorIds.infoTextColor),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FieldLayouts.primaryLayout
                )
                AnimatedVisibility(
                    visible = isVisible.value,
                    enter = fadeIn(tween(800)),
                    exit = fadeOut(tween(800))
                ) {
                    Text(
                        text = progressText.value,
                        style = TextStyle(brush = brush),
                        fontWeight = FontWeight.Bold,
                        fontFamily = FieldLayouts.secondaryLayout,
                        fontSize = 13.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
            Spacer(Modifier.height(9.dp))
            ConstraintLayout(
                Modifier
                    .fillMaxWidth()
            ) {
                // There are three references: the bar and the two markers, which are positioned
                // relative to the bar.
                val (progressBar, firstMarker, secondMarker) = createRefs()
                HorizontalProgressBar(
                    modifier = Modifier
                        .constrainAs(progressBar) {
                            // Centers the bar on both axes within the full-width parent.
                            centerTo(parent)
                        }
                        .fillMaxWidth()
                        .height(12.dp),
                    color = colorResource(id = ColorIds.progressTrack),
                    brush = brush,
                    progress = progress
                )

                // Markers at one third and two thirds of the progress bar
                Spacer(
                    modifier = Modifier
                        .width(2.dp)
                        .height(12.dp)
                        .constrainAs(firstMarker) {
                            // A bias of 0.33 splits the bar's free width 33/67. For a 302 dp bar,
                            // this 2 dp marker's left edge is at 0.33 × 300 = 99 dp.
                            centerHorizontallyTo(progressBar, 0.33f)
                        }
                        .background(colorResource(id = ColorIds.progressMarker))
                )
                Spacer(
                    modifier = Modifier
                        .width(2.dp)
                        .height(12.dp)
                        .constrainAs(secondMarker) {
                            // The same split at 0.66; with the same 302 dp bar, this marker starts
                            // at 198 dp.
                            centerHorizontallyTo(progressBar, 0.66f)
                        }
                        .background(colorResource(id = ColorIds.progressMarker))
                )
            }
        }
    }

}
