/*
 * Holds four composable lambdas, two taking tab positions and two taking nothing, and every body
 * is empty, so none of them draws anything.
 */
package app.ui.molecules

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

object TabLayoutComposables {
    val tabLayoutLambda1: @Composable (List<TabPosition>) -> Unit = {
    }

    val tabLayoutLambda2: @Composable () -> Unit = {
    }

    val tabLayoutLambda3: @Composable (List<TabPosition>) -> Unit = {
    }

    val tabLayoutLambda4: @Composable () -> Unit = {
    }
}
