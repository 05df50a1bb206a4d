/*
 * Extension functions that animate views in and out of the screen and fade in a map marker, each
 * building an AnimatorSet over scale, alpha or translation properties and starting it at once. The
 * show and hide pairs work as opposites: hide and widenDown leave the view shrunk, faded or
 * offset, and show, the right-menu, bottom-sheet and widenUp calls animate those same properties
 * back to their resting values. Callers pass an optional AnimatorListenerAdapter to learn when a
 * set ends, and most calls accept a start delay.
 */
package fr.quanevia.extensions.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.google.android.gms.maps.model.Marker

import fr.quanevia.utils.UIUtils

/**
 * Animates a visible view out with a short grow before it shrinks and fades, then marks it
 * INVISIBLE, so a later show call can animate it back.
 */
fun View.hide(adapter: AnimatorListenerAdapter? = null, delay: Long = 0, fromRight: Boolean = false) {
    // Views already hidden or gone are left alone, so repeated calls start no animation and fire
    // no listener.
    if (visibility != View.VISIBLE) {
        return
    }
    val scaleUpX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.1f)
    val scaleUpY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.1f)
    scaleUpX.duration = 200
    scaleUpY.duration = 200

    val scaleDownX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0f)
    val scaleDownY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0f)
    val fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 0f)
    scaleUpX.duration = 200
    scaleUpY.duration = 200

    val set = AnimatorSet()
    if (fromRight) {
        val translateX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, width.toFloat())
        val translateY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -width.toFloat())
        translateX.duration = 400
        translateY.duration = 400

        // Each before() is attached to the builder of scaleUpX, so the fade, the scale-down and
        // both translations all start together once the 200 ms grow ends; with fromRight the view
        // drifts right and up by its own width.
        set.play(scaleUpX).with(scaleUpY).before(fadeOut).before(translateX).before(translateY).before(scaleDownX).before(scaleDownY)
    } else {
        set.play(scaleUpX).with(scaleUpY).before(fadeOut).before(scaleDownX).before(scaleDownY)
    }

    // This listener is added before the caller's adapter, so visibility is already INVISIBLE by
    // the time the caller's end callback runs.
    set.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            visibility = View.INVISIBLE
        }
    })
    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
    // Clicks are disabled as soon as the call is made, even while a start delay is still pending.
    isClickable = false
}

/**
 * Reverses hide: shows the view, grows it slightly while fading in, then settles it back to scale
 * 1.
 */
fun View.show(adapter: AnimatorListenerAdapter? = null, delay: Long = 0, fromRight: Boolean = false) {
    if (visibility == View.VISIBLE) {
        return
    }
    // A TextView with no text is never shown, and no listener is called in that case.
    if (this is TextView && this.text.isEmpty()) {
        return
    }
    // The view is made visible first so the animation can be seen; scale and alpha are not reset
    // here and start from whatever hide left behind.
    visibility = View.VISIBLE
    isClickable = true
    val scaleUpX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.1f)
    val scaleUpY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.1f)
    scaleUpX.duration = 300
    scaleUpY.duration = 300

    val scaleDownX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f)
    val scaleDownY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f)
    val fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 1f)
    scaleUpX.duration = 300
    scaleUpY.duration = 300

    val set = AnimatorSet()
    if (fromRight) {
        // Translating back to 0 undoes the offset that hide adds when fromRight is true.
        val translateX = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f)
        val translateY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f)
        translateX.duration = 300
        translateY.duration = 300

        set.play(scaleUpX).with(scaleUpY).with(translateX).with(translateY).with(fadeIn).before(scaleDownX).before(scaleDownY)
    } else {
        set.play(scaleUpX).with(scaleUpY).with(fadeIn).before(scaleDownX).before(scaleDownY)
    }

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}

/**
 * Unlike show, the scale starts from startScale set directly, so the grow has no overshoot; alpha
 * animates to 1 from its current value.
 */
fun View.showWithoutBounce(adapter: AnimatorListenerAdapter? = null, delay: Long = 0, duration: Long = 300, startScale: Float = 0f) {
    if (visibility == View.VISIBLE) {
        return
    }
    visibility = View.VISIBLE
    isClickable = true

    scaleX = startScale
    scaleY = startScale
    val scaleUpX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f)
    val scaleUpY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f)
    scaleUpX.duration = duration
    scaleUpY.duration = duration
    val fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 1f)
    fadeIn.duration = duration

    val set = AnimatorSet()
    set.play(scaleUpX).with(scaleUpY).with(fadeIn)

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}

/**
 * The other views begin hiding immediately without a listener, while this view starts 150 ms later
 * and is the only one that reports to the adapter.
 */
fun View.hideAll(adapter: AnimatorListenerAdapter?, vararg views: View) {
    views.forEach { it.hide() }
    hide(adapter, 150)
}

/**
 * No visibility check is made, so each call restarts from scale 0.8 and alpha 0, even on a view
 * already shown.
 */
fun View.fadeIn(adapter: AnimatorListenerAdapter? = null, delay: Long = 0, duration: Long = 1000) {
    visibility = View.VISIBLE
    scaleX = .8f
    scaleY = .8f
    alpha = 0f
    val scaleUpX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f)
    val scaleUpY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f)
    scaleUpX.duration = duration
    scaleUpY.duration = duration
    val fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 1f)
    fadeIn.duration = duration

    val set = AnimatorSet()
    set.play(scaleUpX).with(scaleUpY).with(fadeIn)

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}

fun View.hideAsBottomSheet(adapter: AnimatorListenerAdapter? = null, delay: Long = 0) {
    val metrics = DisplayMetrics()
    val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getMetrics(metrics)

    // Distance in pixels that pushes the view's top 80 pixels below the display's bottom; e.g. a
    // height of 1920 and a top of 1500 give 1920 + 80 - 1500 = 500.
    val diff = metrics.heightPixels + 80 - this.top
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, diff.toFloat())
    translate.duration = 200
    val set = AnimatorSet()
    set.play(translate)

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}

fun View.showAsBottomSheet(adapter: AnimatorListenerAdapter? = null, delay: Long = 0) {
    // When the sheet is already in place, only onAnimationEnd is called, with a null animator, so
    // the caller's follow-up still runs without animating.
    if (this.translationY == 0f) {
        adapter?.onAnimationEnd(null)
        return
    }
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f)
    translate.duration = 200
    val set = AnimatorSet()
    set.play(translate)

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}

/**
 * Runs only when the marker is fully transparent, so a marker part-way through appearing or
 * already shown is not restarted.
 */
fun Marker.appear() {
    if (alpha != 0f) {
        return
    }
    val animator = ValueAnimator()
    animator.addUpdateListener { alpha = it.animatedFraction }
    // The listener reads the animated fraction, not these values.
    animator.setFloatValues(0f, 1f)
    animator.duration = 200
    animator.start()
}

fun View.animLeftIn(adapter: AnimatorListenerAdapter? = null, duration: Long = 200) {
    visibility = View.VISIBLE
    // Starts one screen width to the left, so the view slides in from off screen to its laid-out
    // position.
    translationX = -UIUtils.getScreenWidth(context).toFloat()
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f)
    translate.duration = duration
    val set = AnimatorSet()
    set.play(translate)

    adapter?.let { set.addListener(it) }
    set.start()
}

fun View.animRightOut(adapter: AnimatorListenerAdapter? = null, duration: Long = 200) {
    // Target offset is the screen width minus the view's left; e.g. 1080 - 40 = 1040, which puts
    // the view's left edge at the screen's right edge when its parent starts at the screen's left
    // edge.
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, UIUtils.getScreenWidth(context).toFloat() - left)
    translate.duration = duration
    val set = AnimatorSet()
    set.play(translate)

    adapter?.let { set.addListener(it) }
    set.start()
}

fun View.hideAsRightMenu(adapter: AnimatorListenerAdapter? = null, diff: Float, delay: Long = 0) {
    val metrics = DisplayMetrics()
    val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getMetrics(metrics)

    // Already at the requested offset, so only the adapter's end callback is called, with a null
    // animator.
    if (this.translationX == diff) {
        adapter?.onAnimationEnd(null)
        return
    }

    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, diff)
    translate.duration = 200
    val set = AnimatorSet()
    set.play(translate)

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}

fun View.showAsRightMenu(adapter: AnimatorListenerAdapter? = null, delay: Long = 0) {
    // Already in its resting position, so only the adapter's end callback is called, with a null
    // animator.
    if (this.translationX == 0f) {
        adapter?.onAnimationEnd(null)
        return
    }
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f)
    translate.duration = 200
    val set = AnimatorSet()
    set.play(translate)

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}

/**
 * Counterpart of widenDown: scaleY and alpha are reset to 1 at once, and only the width scale is
 * animated back to full size.
 */
fun View.widenUp(adapter: AnimatorListenerAdapter? = null, delay: Long = 0) {
    scaleY = 1f
    alpha = 1f
    val scaleUpX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f)
    scaleUpX.duration = 200
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
    this.isClickable = true

    val set = AnimatorSet()
    set.play(scaleUpX)

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}

/**
 * Collapses the width scale to 0 and disables clicks at once, but leaves visibility unchanged, so
 * the view keeps its place in the layout.
 */
fun View.widenDown(adapter: AnimatorListenerAdapter? = null, delay: Long = 0) {
    val scaleUpX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0f)
    scaleUpX.duration = 200
    this.isClickable = false

    val set = AnimatorSet()
    set.play(scaleUpX)

    adapter?.let { set.addListener(it) }
    set.startDelay = delay
    set.start()
}
