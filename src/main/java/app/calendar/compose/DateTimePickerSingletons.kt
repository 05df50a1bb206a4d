/*
 * Holds shared OK and Cancel label composables with a RowScope receiver, which fits button content
 * slots; the second pair shows the same text as the first.
 */
package app.calendar.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object DateTimePickerSingletons {
  val okText: @Composable RowScope.() -> Unit = {
        Text("OK")
      }
  val cancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
      }
  val secondOkText: @Composable RowScope.() -> Unit = {
        Text("OK")
      }
  val secondCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
      }
}
