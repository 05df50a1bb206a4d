/*
 * Describes one tab: optional text, colours and icon, whether it can be selected, and a badge
 * count supplied as a Flow that holds zero by default.
 */
package app.ui.molecules

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

data class TabUIModel (
    val text : String? = null,
    val textColor: Color? = null,
    val textBackgroundColor : Color? = null,
    val icon: Int? = null,
    val iconTint : Int? = null,
    val isSelectable: Boolean = true,
    val badgeCount : Flow<Int> = MutableStateFlow(0)
)
