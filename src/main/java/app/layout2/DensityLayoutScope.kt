/*
 * Wraps a swappable delegate as a Compose Density, so density, font scale, constraints and layout
 * direction are all read through it. measure and layout both build a LayoutResult and record it as
 * the scope's most recent result.
 */
package app.layout2

import androidx.compose.ui.graphics.drawscope.ContentDrawScope as MeasureScope
import androidx.compose.ui.unit.Density as d_2
import androidx.compose.ui.unit.LayoutDirection as t_2

class DensityLayoutScope : d_2 {
    /**
     * Every getter reads through this at call time, so after useDelegate the new delegate's values
     * are seen without rebuilding the scope.
     */
    private var delegate: DensityDelegate = NoopDensityDelegate.instance
    private var onMeasure: (() -> Unit)? = null
    var lastResult: LayoutResult? = null
    private var ownerScope: MeasureScope? = null

    override val density: Float
        get() = delegate.density.density

    override val fontScale: Float
        get() = delegate.density.fontScale

    val constraints: Long
        get() = delegate.constraints

    val layoutDirection: t_2
        get() = delegate.layoutDirection

    fun attachMeasureCallback(callback: (() -> Unit)?) {
        onMeasure = callback
    }

    fun useDelegate(newDelegate: DensityDelegate) {
        delegate = newDelegate
    }

    fun attachOwnerScope(scope: MeasureScope?) {
        ownerScope = scope
    }

    // Runs the caller's block first, then the scope's own content step.
    fun measure(block: (MeasureScope) -> Unit): LayoutResult {
        return layout { measureScope ->
            block.invoke(measureScope)
            measureScope.drawContent()
        }
    }

    fun layout(block: (MeasureScope) -> Unit): LayoutResult {
        // measure also ends up here, so lastResult holds whichever of the two calls ran last.
        return LayoutResult(block).also { lastResult = it }
    }

}
