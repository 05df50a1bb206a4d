package theme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's pink primary (`@color/colorPrimary`). */
val AppPrimary = Color(0xFFE91E63)

/** The text colour of the app's primary text (`@color/primary_text`). */
val AppPrimaryText = Color(0xFF212121)

/** The font family of the Compose screens, the same sans-serif as the views'. */
val appFontFamily: FontFamily = FontFamily.SansSerif

fun appLightColors(): Colors = lightColors(
    primary = AppPrimary,
    primaryVariant = Color(0xFFC2185B),
    secondary = AppPrimary,
    onPrimary = Color.White,
    onBackground = AppPrimaryText,
    onSurface = AppPrimaryText,
)

fun appDarkColors(): Colors = darkColors(
    primary = AppPrimary,
    primaryVariant = Color(0xFFC2185B),
    secondary = AppPrimary,
    onPrimary = Color.White,
)
