/*
 * Fills a FrameLayout with rising, swaying bubble views that replace themselves when they finish,
 * and builds a pop-in/pop-out animation. populateBubbles starts the requested number of bubbles.
 * Each bubble gets a random size, position, opacity and sway, and when it finishes it is removed
 * and replaced, so the count stays steady. createPopAnimation stands alone.
 */
package app.extensions

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.widget.FrameLayout
import androidx.core.view.children
import app.resources.DrawableIds
import java.util.Random
import kotlin.math.min
import kotlin.math.sin

fun populateBubbles(frame: FrameLayout, amount: Int) {
    frame.removeAllViews()

    // Captured once and reused by every bubble and all of its replacements, so the frame should
    // already be laid out.
    val layoutWidth = frame.width.toFloat()
    val layoutHeight = frame.height.toFloat()

    for (i in 0 until amount) {
        addBubbleAnimation(frame, layoutWidth, layoutHeight)
    }
}

private fun addBubbleAnimation(frame: FrameLayout, layoutWidth: Float, layoutHeight: Float) {
    val context = frame.context

    val r = Random()
    // Sizes run from 4 to 23 dp and are converted to pixels; e.g. 10 dp at density 2 is 20 px.
    val bubbleSize = (r.nextInt(20) + 4).toFloat()
    val pxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bubbleSize, frame.resources.displayMetrics).toInt()

    val bubble = View(context)
    bubble.setBackgroundResource(DrawableIds.bubble)
    frame.addView(bubble, ViewGroup.LayoutParams(pxSize, pxSize))

    val initialTranslationX = r.nextFloat() * (layoutWidth - bubble.width)
    val initialTranslationY = r.nextFloat() * (layoutHeight - bubble.height)

    // Peak opacity falls in [0.3, 0.7]; e.g. 0.9 + 0.3 = 1.2 is capped to 0.7.
    val initEndAlpha = r.nextFloat() + 0.3f
    val endAlpha = min(initEndAlpha, 0.7f)

    bubble.x = initialTranslationX
    bubble.y = initialTranslationY
    bubble.alpha = endAlpha


    // The frequency is below π, so sin stays non-negative and the sway only goes right of the
    // start. The amplitude runs from pxSize to just under 3×pxSize.
    val translationXFreq = r.nextFloat() * Math.PI
    val translationXAmplitude = (r.nextInt(pxSize * 2) + pxSize).toFloat()

    val t = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Rises by (layoutHeight − initialY); with height 1000 and initialY 600, translationY
            // goes from 600 to 200.
            bubble.translationY = initialTranslationY - (layoutHeight - initialTranslationY) * interpolatedTime
            bubble.translationX = (initialTranslationX + translationXAmplitude * sin(translationXFreq * interpolatedTime)).toFloat()
        }
    }
    t.duration = 4000


    t.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            // Replacing the finished bubble keeps the count constant and the loop running.
            bubble.clearAnimation()
            bubble.alpha = 0f
            frame.removeView(bubble)
            addBubbleAnimation(frame, layoutWidth, layoutHeight)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    })

    // A 0–1499 ms offset staggers the bubbles. Fade-in, motion and fade-out all share it, so the
    // fade-out ends as the motion ends, at offset + 4000.
    val startOffset = r.nextInt(1500).toLong()
    t.startOffset = startOffset

    val fadeIn = AlphaAnimation(0f, endAlpha).apply {
        this.startOffset = startOffset
        this.duration = 500
    }

    val fadeOut = AlphaAnimation(endAlpha, 0f).apply {
        this.startOffset = startOffset + 3500
        this.duration = 500
    }

    // false keeps each child's own interpolator.
    val animationSet = AnimationSet(false)
    animationSet.addAnimation(fadeIn)
    animationSet.addAnimation(t)
    animationSet.addAnimation(fadeOut)

    bubble.startAnimation(animationSet)

    // A backup sweep after the longest possible run (1499 + 4000 ms) for children left at alpha 0.
    bubble.postDelayed({ removeFadedBubbles(frame) }, 6_000)
}

private fun removeFadedBubbles(frame: FrameLayout) {
    // Removes every child at exactly alpha 0, whether or not it is a bubble.
    val viewsToRemove = frame.children
            .filter { it.alpha == 0f }
    viewsToRemove.iterator().forEach { frame.removeView(it) }
}

/**
 * Fades in and scales up from 0.8 about the centre over 300 ms, then after delay ms reverses over
 * 300 ms. E.g. delay 1000 holds from 300 to 1000 ms and ends at 1300, when animationEnd gets the
 * set. crossinline is needed because the lambda runs inside the listener object.
 */
inline fun createPopAnimation(delay: Long, crossinline animationEnd: (Animation) -> Unit): Animation {
    // Define the fade-in animation
    val fadeIn = AlphaAnimation(0f, 1f)
    fadeIn.interpolator = DecelerateInterpolator()
    fadeIn.duration = 300L

    // Define the fade-out animation
    val fadeOut = AlphaAnimation(1f, 0f).apply {
        interpolator = AccelerateInterpolator()
        startOffset = delay
        duration = 300L
    }

    // Define the scale-up animation
    val scaleUp = ScaleAnimation(
            0.8f, 1f, // Start and end values for the X axis scaling
            0.8f, 1f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
    )
    scaleUp.interpolator = DecelerateInterpolator()
    scaleUp.duration = 300L

    // Define the scale-down animation
    val scaleDown = ScaleAnimation(
            1f, 0.8f, // Start and end values for the X axis scaling
            1f, 0.8f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
    ).apply {
        interpolator = AccelerateInterpolator()
        startOffset = delay
        duration = 300L
    }


    // Combine the animations using an AnimationSet
    val animationSet = AnimationSet(false)
    animationSet.addAnimation(fadeIn)
    animationSet.addAnimation(fadeOut)
    animationSet.addAnimation(scaleUp)
    animationSet.addAnimation(scaleDown)

    animationSet.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            animationEnd.invoke(animation)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    })
    return animationSet
}
