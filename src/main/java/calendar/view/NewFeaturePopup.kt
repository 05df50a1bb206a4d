/*
 * Shows a "new feature" popup as a full-screen dimmed overlay around a card. The card holds a
 * slowly rotating glow image, an animated "Nouveau" badge, a logo, a title and a description, plus
 * a round close button. newFeaturePopup keeps one local boolean that starts true. Tapping the
 * backdrop or the close button sets it false, which drops the whole overlay on the next
 * recomposition, while taps on the card are consumed by an empty handler. badge surrounds a
 * gradient pill with three sparkle images, each fading in and out on its own randomly chosen
 * delay.
 */
package calendar.view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.StringResources
import kotlin.random.Random

/**
 * The opt-in is needed because FlowRow belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun newFeaturePopup() {
    // Plain remember keeps this flag only while the composable stays in composition, so it starts
    // as true again if the composable leaves composition and comes back; nothing here records a
    // dismissal anywhere else.
    var showDialog by remember { mutableStateOf(true) }

    // Rotation infinie du spinner
    val spinnerTransition = rememberInfiniteTransition(label = "")
    // The angle climbs linearly from 0 to 360 over 8000 ms, then restarts; since 0 and 360 degrees
    // look identical the restart shows no jump, giving one full turn every 8 seconds (45 degrees
    // per second). The transition is created before the showDialog check, so it keeps running
    // after dismissal.
    val spinnerAngle by spinnerTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 8000, delayMillis = 0, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // Everything below is composed only while the flag is true, and nothing in this function sets
    // it back to true.
    if (showDialog) {
        // A remembered interaction source with indication set to null makes the backdrop tap show
        // no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // The backdrop fills the screen with 50% black, and any tap that no child consumes
        // dismisses the popup.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { showDialog = false }
                )
                .background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.TopStart
        ) {
            // The centered wrapper holds both the card and the close button, so the button's
            // TopEnd alignment is measured against the card area rather than the whole screen.
            Box(
                modifier = Modifier.align(Alignment.Center)
            ) {
                // The card's clickable has an empty onClick so taps inside it are consumed instead
                // of reaching the backdrop's dismiss handler; because it comes after the outer
                // 20dp padding, taps in that margin still fall through and close the popup.
                val popupInteractionSource = remember { MutableInteractionSource() }

                // Contenu du popup cliquable sans fermeture
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                        .clickable(
                            interactionSource = popupInteractionSource,
                            indication = null,
                            onClick = {} // click sans action
                        )
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(16.dp))
                        .background(colorResource(ColorResources.popupBackground))
                        .padding(horizontal = 5.dp, vertical = 25.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Drawn before the Column so the text sits on top. The 300dp glow is shifted
                    // 80dp upward at 60% opacity and turned by spinnerAngle; whatever lands
                    // outside the card is cut away by the card's rounded clip.
                    Image(
                        painter = painterResource(DrawableIds.backgroundGlow),
                        contentDescription = "Background Glow",
                        modifier = Modifier
                            .size(300.dp)
                            .align(Alignment.TopCenter)
                            .offset(y = (-80).dp)
                            .graphicsLayer(
                                alpha = 0.6f,
                                rotationZ = spinnerAngle
                            )
                    )
                    // The Column centers each child horizontally, and the fixed spacers set the
                    // vertical gaps between badge, logo, title and description.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The badge's top sparkle is offset 12dp above its bounds, so this gap
                        // keeps it clear of the card's top edge.
                        Spacer(modifier = Modifier.height(50.dp))
                        badge()

                        Spacer(modifier = Modifier.height(46.dp))
                        // Logo
                        Icon(
                            painter = painterResource(DrawableIds.calendarLogo),
                            contentDescription = "Calendrier",
                            modifier = Modifier.size(38.dp),
                            tint = colorResource(ColorResources.popupContent)
                        )


                        Spacer(modifier = Modifier.height(26.dp))
                        // Texte explicatif
                        Text(
                            text = stringResource(StringResources.newFeatureTitle),
                            color = colorResource(ColorResources.popupContent),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = FieldLayouts.secondaryLayout,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = stringResource(StringResources.newFeatureDescription),
                            color = colorResource(ColorResources.popupContent),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = FieldLayouts.secondaryLayout,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(17.dp))

                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {

                        }

                    }
                }

                // The close button is declared after the card and is therefore drawn over it. Its
                // 34dp outer padding moves it inside the card's top-right corner (20dp card margin
                // plus 14dp). Clip, background and border form a 30dp circle, and the clickable
                // covers only that circle.
                val closeInteractionSource = remember { MutableInteractionSource() }

                // Bouton de fermeture
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    modifier = Modifier
                        .padding(34.dp)
                        .size(30.dp)
                        .align(Alignment.TopEnd)
                        .clip(CircleShape)
                        .background(colorResource(ColorResources.popupBackground))
                        .border(
                            2.dp,
                            colorResource(ColorResources.popupContent).copy(alpha = 0.8f),
                            CircleShape
                        )
                        .clickable(
                            interactionSource = closeInteractionSource,
                            indication = null,
                            onClick = { showDialog = false }
                        )
                        .padding(5.dp),
                    tint = colorResource(ColorResources.popupContent).copy(alpha = 0.6f)
                )
            }


        }
    }
}



/**
 * Draws one sparkle image whose opacity pulses between invisible and fully opaque. Callers place
 * it with their own modifier and choose its size.
 */
@Composable
private fun sparkle(
    modifier: Modifier = Modifier,
    size: androidx.compose.ui.unit.Dp = 12.dp
) {
    // Animation infinie qui oscille entre 0 et 1
    val infinitePulseTransition = rememberInfiniteTransition(label = "")
    // nextInt excludes the upper bound, so the delay is 1000 to 1999 ms. remember keeps it fixed
    // for this sparkle across recompositions, while separate sparkles usually get different values
    // and blink out of step.
    val pulseDelay = remember { Random.nextInt(1000, 2000) }
    // The delay applies to every iteration, and Reverse plays each iteration back the other way. A
    // full fade-in and fade-out cycle therefore lasts 2 × (1000 + delay) ms, for example 5000 ms
    // when the delay is 1500 ms.
    val infinitePulseAnim by infinitePulseTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                delayMillis = pulseDelay,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    // Alpha is applied in the graphics layer, so the pulse redraws the image without measuring it
    // again. A null contentDescription marks the image as decorative for accessibility.
    Image(
        painter = painterResource(DrawableIds.sparkle),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .graphicsLayer(
                alpha =  infinitePulseAnim
            )
    )
}


/**
 * Shows a "Nouveau" pill with three pulsing sparkles placed around it.
 */
@Composable
private fun badge() {

    // Badge "Nouveau" entouré d'étincelles animées
    Box(
        contentAlignment = Alignment.Center
    ) {
        // RoundedCornerShape(50) is a percentage, so the corners take half the height and the pill
        // has fully round ends; the gradient runs from left to right between the two colors.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFFFF6C9E),
                            Color(0xFFFF9472)
                        )
                    )
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ){
            Text(
                text = "Nouveau",
                color = Color.LightGray,
                fontSize = 20.sp,
                fontWeight = FontWeight.Light,
                fontFamily = FieldLayouts.secondaryLayout
            )
        }

        // Each sparkle is placed by alignment inside the outer Box, then moved by an offset.
        // Offsets do not change the Box's measured size, so the sparkles can extend beyond the
        // badge: this one sits 12dp above the top center.
        sparkle(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-12).dp),
            size = 16.dp,
            )
        // The largest sparkle, 20dp, sits 12dp below the bottom center.
        sparkle(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = 12.dp),
            size = 20.dp,
            )
        // The smallest sparkle, 12dp, is pushed 10dp left of the start edge and raised 6dp above
        // the vertical center.
        sparkle(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = (-10).dp, y = (-6).dp),
            size = 12.dp,
            )
    }

}
