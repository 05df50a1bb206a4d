/*
 * Holds the data one upcoming event card shows; a null countdownInfo hides the badge.
 */
package app.ui.molecules

import androidx.compose.ui.graphics.Color

data class UpcomingEventGoldenUIModel(
    val iconUrl: String,
    val name: String,
    val dateInfo: String,
    val countdownInfo: String?,
    val color: Color
)
