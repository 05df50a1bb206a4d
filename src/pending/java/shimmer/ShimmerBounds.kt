/*
 * Builds a Rect from a computed top-left point plus the layout size. If that lookup throws
 * IllegalStateException, it returns Rect.Zero instead.
 */
package shimmer

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

internal fun LayoutCoordinates.toRect(): Rect = try {
    val topLeft = B0.t_2.f(this)
    Rect(
        left = topLeft.x,
        top = topLeft.y,
        right = topLeft.x + size.width,
        bottom = topLeft.y + size.height
    )
} catch (e: IllegalStateException) {
    Rect.Zero
}
