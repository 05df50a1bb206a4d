package app.layout2

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Where a [DensityLayoutScope] reads its density, constraints and layout direction. */
interface DensityDelegate {
    val density: Density
    val constraints: Long
    val layoutDirection: LayoutDirection
}

/** The delegate a scope starts with, before it is given one: density 1, no constraints, left to right. */
object NoopDensityDelegate {
    val instance: DensityDelegate = object : DensityDelegate {
        override val density = Density(1f)
        override val constraints = 0L
        override val layoutDirection = LayoutDirection.Ltr
    }
}

/** The block a [DensityLayoutScope.layout] call recorded. */
class LayoutResult(val block: (ContentDrawScope) -> Unit)
