/*
 * Paints one circle on top of what the base class draws, with its centre and paint taken from
 * BaseMaskView, and animates its radius between startRadius and endRadius. animateReveal grows the
 * circle from start to end, and animateHide shrinks it back. Both use the radii last passed to
 * setRevealTarget, which also binds the target view, or 2dp and 5dp if it was never called.
 */
package fr.quanevia.gameplay.cymedor

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class CircleRevealMaskView : BaseMaskView {
  /**
   * Dp is converted at system density and cut to whole pixels: 2dp at density 2.75 is 5.5, kept as
   * 5.
   */
  private var startRadius: Float = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      2f, Resources.getSystem().displayMetrics).toInt().toFloat()

  private var endRadius: Float = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      5f, Resources.getSystem().displayMetrics).toInt().toFloat()

  private var currentRadius: Float = startRadius

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  fun animateReveal(
      duration: Long, onEnd: () -> Unit) {
    // The radii are copied into the animator here, so a later setRevealTarget leaves a running
    // animation unchanged.
    val animator = ValueAnimator.ofFloat(startRadius, endRadius).apply {
      this.duration = duration
      addUpdateListener { animation ->
        updateRevealRadius(this@CircleRevealMaskView, animation)
      }
      addListener(AnimationEndListener(onEnd))
    }
    animator.start()
  }

  fun animateHide(
      duration: Long, onEnd: () -> Unit) {
    val animator = ValueAnimator.ofFloat(endRadius, startRadius).apply {
      this.duration = duration
      addUpdateListener { animation ->
        updateHideRadius(this@CircleRevealMaskView, animation)
      }
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
          // This runs after a cancel too, so the radius still lands on startRadius when the
          // animation stops midway, and invalidate schedules a redraw with that radius.
          currentRadius = startRadius
          invalidate()
          onEnd()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
      })
    }
    animator.start()
  }

  private fun updateRevealRadius(
      view: CircleRevealMaskView,
      animation: ValueAnimator) {
    val newRadius = animation.animatedValue as Float
    view.currentRadius = newRadius
    view.invalidate()
  }

  private fun updateHideRadius(
      view: CircleRevealMaskView,
      animation: ValueAnimator) {
    val newRadius = animation.animatedValue as Float
    view.currentRadius = newRadius
    view.invalidate()
  }

  fun setRevealTarget(
      targetView: View,
      startRadius: Float, endRadius: Float) {
    super.bindTarget(targetView)
    // Nothing here invalidates, so the new start radius shows only on the next draw.
    currentRadius = startRadius
    this.startRadius = startRadius
    this.endRadius = endRadius
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawCircle(
        positionX, positionY, currentRadius, paintShape)
  }

  private class AnimationEndListener(
      private val onEnd: () -> Unit
  ) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
      onEnd()
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
  }
}
