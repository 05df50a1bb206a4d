/*
 * Defines the default shimmer look: an endlessly restarting 800 ms tween after a 1500 ms delay, a
 * rotation of 15, a 400 dp band, and a three-stop gradient of one color at 25%, 100% and 25%
 * alpha.
 */
package shimmer

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val defaultTheme =
    shimmer.ShimmerTheme(
        animationSpec =
            infiniteRepeatable<Float>(
                animation = tween<Float>(800, 1500, q.F_2.d()),
                repeatMode = RepeatMode.Restart
            ),
        blendMode = BlendMode.i(),
        rotation = 15f,
        shaderColors = Color.f().let {
            listOf(
                it.copy(alpha = 0.25f),
                it.copy(alpha = 1f),
                it.copy(alpha = 0.25f)
            )
        },
        shaderColorStops = listOf(0f, 0.5f, 1f),
        shimmerWidth = 400.dp
    )

val themeState = S.x_2.f { defaultTheme }
