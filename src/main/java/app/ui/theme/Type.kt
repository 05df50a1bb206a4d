package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import theme.appFontFamily

/** Titles of the Compose molecules. */
val PrimaryFontFamily: FontFamily = appFontFamily

/** Secondary lines (dates, captions) of the Compose molecules. */
val SecondaryFontFamily: FontFamily = appFontFamily


/** Colour of the subtitles under the headers. */
val SubtitleColor = Color(0xFF757575)
