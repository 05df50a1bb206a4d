/*
 * Animates a view out of sight and back in with property animators, optionally sliding it toward a
 * header corner. animateOut pops to 1.1, then fades and shrinks to 0, and ends invisible.
 * animateIn makes the view visible, grows it to 1.1 while fading in, then settles at 1.
 * Single-value ofFloat starts from the current value, so animateIn reverses wherever animateOut
 * left the view.
 */
package app.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView

fun View.animateOut(listener: AnimatorListenerAdapter? = null, delay: Long = 0, onHeader: Boolean = false) {
    // Views that are already hidden are left alone, so repeated calls don't restart the animation.
    if (visibility != View.VISIBLE) {
        return
    }

    val pop1X = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.1f)
    val pop1Y = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.1f)
    pop1X.duration = 200
    pop1Y.duration = 200

    val shrinkX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.0f)
    val shrinkY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.0f)

    val fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f)

    pop1X.duration = 200L
    pop1Y.duration = 200L

    val set = AnimatorSet()
    if (onHeader) {
        val headerX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, width.toFloat())
        val headerY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -width.toFloat())
        headerX.duration = 400L
        headerY.duration = 400L
        // Every before() call refers to the play anchor pop1X, so the fade, header slide and
        // shrink all start together once the 200 ms pop ends. The slide moves the view one width
        // right and one width up over 400 ms.
        set.play(pop1X)
                .with(pop1Y)
                .before(fadeOut)
                .before(headerX)
                .before(headerY)
                .before(shrinkX)
                .before(shrinkY)
    } else {
        set.play(pop1X)
                .with(pop1Y)
                .before(fadeOut)
                .before(shrinkX)
                .before(shrinkY)
    }
    set.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Added before the caller's listener, so the view is already invisible when that
            // listener hears the end.
            visibility = View.INVISIBLE
        }
    })
    listener?.let(set::addListener)
    set.startDelay = delay
    set.start()

    // Clicks are disabled at once, not at the end.
    isClickable = false
}

fun View.animateIn(listener: AnimatorListenerAdapter? = null, delay: Long = 0, onHeader: Boolean = false) {
    if (visibility == View.VISIBLE) {
        return
    }

    // An empty TextView stays hidden.
    if (this is TextView && text.isEmpty()) {
        return
    }

    visibility = View.VISIBLE
    isClickable = true

    val grow1X = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.1f)
    val grow1Y = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.1f)
    grow1X.duration = 300L
    grow1Y.duration = 300L

    val shrinkX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f)
    val shrinkY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f)

    val fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 1f)

    grow1X.duration = 300L
    grow1Y.duration = 300L

    val set = AnimatorSet()
    if (onHeader) {
        // Slides back to the untranslated position that animateOut's header variant moved away
        // from.
        val headerX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f)
        val headerY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f)
        headerX.duration = 300L
        headerY.duration = 300L
        set.play(grow1X)
                .with(grow1Y)
                .with(headerX)
                .with(headerY)
                .with(fadeIn)
                .before(shrinkX)
                .before(shrinkY)
    } else {
        set.play(grow1X)
                .with(grow1Y)
                .with(fadeIn)
                .before(shrinkX)
                .before(shrinkY)
    }
    set.let {
        listener?.let(it::addListener)
    }
    set.startDelay = delay
    set.start()
}
