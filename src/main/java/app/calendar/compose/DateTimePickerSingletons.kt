package app.calendar.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object DateTimePickerSingletons {
  /**
   * These labels are hard-coded rather than taken from string resources.
   */
  val lambda1: @Composable RowScope.() -> Unit = {
        Text("OK")
      }
  val lambda2: @Composable RowScope.() -> Unit = {
        Text("Cancel")
      }
  /**
   * Same as the first pair; both pairs are kept as separate instances.
   */
  val lambda3: @Composable RowScope.() -> Unit = {
        Text("OK")
      }
  val lambda4: @Composable RowScope.() -> Unit = {
        Text("Cancel")
      }
}
