/*
 * Lays out a horizontal list, and after each layout and each horizontal scroll it scales, fades
 * and shifts every attached child by its distance from the list's center. The middle item stays
 * full size while the shrunken neighbours close in around it.
 */
package fr.quanevia.centeredcarousel

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Arrange items in a linear, horizontal list.
 * The center item is magnified
 */
internal class ProminentLayoutManager(
    context: Context,
    private val falloffFactor: Float = 1.5f,
    private val shrinkFactor: Float = 0.5f
) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * 72dp converted to pixels; children whose centers lie closer than this to the middle are
     * marked activated.
     */
    private val activationDistance = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            72f,
            Resources.getSystem().displayMetrics
    ).toInt()


    private fun applyCarouselTransform() {
        val center = width / 2.0f
        val maxDistance = falloffFactor * center

        var carry = 0f
        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            val childCenter = (child.left + child.right) / 2.0f
            val distanceFromCenter = abs(childCenter - center)
            child.isActivated = distanceFromCenter < activationDistance

            // With width 1000 and falloff 1.5, maxDistance is 750; a child 375px off center gets
            // 0.5 here, so its scale and alpha become 0.75.
            val scale = (distanceFromCenter / maxDistance).coerceAtMost(1f)
            val scaleFactor = 1 - shrinkFactor * scale

            child.scaleX = scaleFactor
            child.scaleY = scaleFactor
            child.alpha = scaleFactor

            // Children move toward the center by half the width they lost, so a 300px child at
            // 0.75 moves 37.5px.
            val translationDirection = if (childCenter > center) -1 else 1
            val translationFactor = 1 - scaleFactor
            val translation = translationDirection * child.width.toFloat() * translationFactor / 2f
            child.translationX = carry + translation

            // A left-side child pushes the previous child right by twice its shift, while a
            // right-side child passes twice its shift to the next child through carry.
            if (translation > 0f && i >= 1) {
                val previousView = getChildAt(i - 1)!!
                previousView.translationX += 2 * translation
                carry = 0f
            } else if (translation < 0f) {
                carry = 2 * translation
            } else {
                carry = 0f
            }
        }
    }

    /**
     * A width of 1000 with shrink 0.5 lays out 2000px off screen.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return (width / (1f - shrinkFactor)).roundToInt()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        applyCarouselTransform()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Child positions change on scroll, so the transforms are recomputed, and the distance
        // scrolled by the base class is returned unchanged.
        val r = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) {
            applyCarouselTransform()
        }
        return r
    }
}
