package app.ui.molecules

import androidx.compose.ui.graphics.Color

/* -------------------------Type-------------------------- */
data class PastEventUIModel(
  val iconUrl: String,
  val name: String,
  val dateInfo: String,
  val color: Color
)
