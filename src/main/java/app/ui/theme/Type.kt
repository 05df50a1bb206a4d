package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import theme.appFontFamily

/** Titles of the Compose molecules. */
val PrimaryFontFamily: FontFamily = appFontFamily

/** Secondary lines (dates, captions) of the Compose molecules. */
val SecondaryFontFamily: FontFamily = appFontFamily


/** Colour of the subtitles in the headers, light on the theme's primary that the headers are drawn on. */
val SubtitleColor = Color(0xFFE6DDF8)
