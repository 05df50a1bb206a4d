package theme

import androidx.compose.ui.graphics.Color

/** The colours of the pregnancy calendar's event categories (cards and tabs). */
object Colors {
    val milestone = Color(0xFFC2185B)
    val todo = Color(0xFF1E5BC6)
    val baby = Color(0xFF6A3FB5)
    val medicalFollowup = Color(0xFF00796B)
}
