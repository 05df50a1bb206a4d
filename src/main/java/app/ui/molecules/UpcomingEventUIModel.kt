/*
 * Display data for one event card; a null countdownInfo hides the badge.
 */
package app.ui.molecules

import androidx.compose.ui.graphics.Color

data class UpcomingEventUIModel(
    val iconUrl: String,
    val name: String,
    val dateInfo: String,
    val countdownInfo: String?,
    val color: Color
)
