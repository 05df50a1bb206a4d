package theme

import androidx.compose.ui.graphics.Color

/** The colours of the pregnancy calendar's event categories (cards and tabs). */
object Colors {
    val milestone = Color(0xFFFF6C9E)
    val todo = Color(0xFF5B8DEF)
    val baby = Color(0xFF9B6BDF)
    val medicalFollowup = Color(0xFF35B6A4)
}
