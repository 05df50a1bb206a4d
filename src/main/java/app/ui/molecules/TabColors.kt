package app.ui.molecules

/**
 * The colours a [TabLayout] takes from its caller: [colorId] fills the unselected tabs (the
 * selected one gets the gradient). By default they show the row's own background.
 */
data class TabColors(val colorId: Int = android.R.color.transparent)
