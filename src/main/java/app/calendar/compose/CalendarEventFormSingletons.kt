/*
 * Keeps composable lambdas as properties of one object, so each is created once and the same
 * instance can be passed wherever it is needed. dragHandle draws a centered rounded bar below a
 * top gap. The four LazyItemScope lambdas each emit a 16dp vertical gap, so they can serve as
 * lazy-list item content.
 */
package app.calendar.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object CalendarEventFormSingletons {
  val dragHandle: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
          // The 25dp gap comes before the bar, so the handle sits that far below the top of its
          // slot.
          Spacer(Modifier.height(25.dp))
          Box(
              modifier = Modifier.width(50.dp).height(7.dp).background(
                  color = Color(0xFFE5E6EB),
                  shape = RoundedCornerShape(4.dp)
              )
          )
        }
      }
  val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
      }
  val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
      }
  val lambda4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
      }
  val lambda5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
      }
}
