/*
 * Dims its area with a dark background and grows a given view out of the centre of a target view.
 * revealView finds the target's centre in this view's parent's coordinates, adds the view as a
 * child at minSize and places it with top-left margins so its centre sits on that point.
 * animateReveal then resizes it towards maxSize around the same centre. revealView must run first,
 * since minSize and maxSize are lateinit and reading them earlier throws.
 */
package fr.quanevia.gameplay.cymedor

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import fr.quanevia.R

class ViewRevealMaskView : FrameLayout {
  private lateinit var drawSize: Size
  private lateinit var minSize: SizeF
  private lateinit var maxSize: SizeF
  private var centerX = 0f
  private var centerY = 0f
  private var revealedView: View? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  fun animateReveal(
      duration: Long,
      onEnd: () -> Unit
  ) {
    // Starts from fraction 0, so the view holds minSize on the first frame.
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
      this.duration = duration
      addUpdateListener { animation -> updateLayout(this@ViewRevealMaskView, animation) }
      addListener(AnimationEndListener(onEnd))
    }
    animator.start()
  }

  private fun updateLayout(
      view: ViewRevealMaskView,
      animation: ValueAnimator) {
    val animatedFraction = animation.animatedValue as Float
    // Size scales with the fraction from minSize to maxSize: 0.5 from 0x0 to 400x300 gives 200x150.
    view.drawSize = Size(
        (view.minSize.width + animatedFraction * (view.maxSize.width - view.minSize.width)).toInt(),
        (view.minSize.height + animatedFraction * (view.maxSize.height - view.minSize.height)).toInt()
    )
    // Integer halving, then truncation: a centre of 540.5 and a width of 201 give 540.5 - 100 =
    // 440.5, so the left margin is 440.
    val newLeft = (view.centerX - view.drawSize.width / 2).toInt()
    val newTop = (view.centerY - view.drawSize.height / 2).toInt()
    view.revealedView?.let { viewToUpdate ->
      val l = viewToUpdate.layoutParams as LayoutParams
      l.setMargins(newLeft, newTop, 0, 0)
      l.width = view.drawSize.width
      l.height = view.drawSize.height
      viewToUpdate.layoutParams = l
    }
  }

  fun revealView(
      targetView: View,
      viewToDraw: View,
      minSize: SizeF,
      maxSize: SizeF) {
    val globalRect = Rect()
    targetView.getDrawingRect(globalRect)
    (parent as ViewGroup).offsetDescendantRectToMyCoords(targetView, globalRect)
    this.centerX = globalRect.left + targetView.width / 2f
    this.centerY = globalRect.top + targetView.height / 2f
    this.revealedView = viewToDraw
    this.minSize = minSize
    this.drawSize = Size(minSize.width.toInt(), minSize.height.toInt())
    this.maxSize = maxSize

    val newLeft = (centerX - drawSize.width / 2).toInt()
    val newTop = (centerY - drawSize.height / 2).toInt()
    revealedView?.let {
      // addView throws if viewToDraw already has a parent.
      addView(it)
    }
    // The cast holds because addView has just given the child FrameLayout params, generating or
    // converting them as needed.
    val l = viewToDraw.layoutParams as LayoutParams
    l.setMargins(newLeft, newTop, 0, 0)
    l.width = drawSize.width
    l.height = drawSize.height
    viewToDraw.layoutParams = l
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

  init {
    setBackgroundResource(R.color.black_80)
  }
}
