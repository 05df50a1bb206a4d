/*
 * Holds one shared down-arrow icon composable; its null content description gives the icon no
 * accessibility label.
 */
package app.calendar.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable

internal object CategorySelectorSingletons {
  val arrowDownIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.KeyboardArrowDown, null)
      }
}
