package app.ui.molecules

import androidx.compose.ui.graphics.Color
import sm.Q_2
import sm.f_2

/**
 * Every field has a default, so a tab can be built empty.
 */
data class TabUIModel (
    val text : String? = null,
    val textColor: Color? = null,
    val textBackgroundColor : Color? = null,
    val icon: Int? = null,
    val iconTint : Int? = null,
    val isSelectable: Boolean = true,
    val badgeCount : f_2<Int> = Q_2.a(0)
)
