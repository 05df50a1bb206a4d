/*
 * Covers the whole view in one solid colour and erases a centred circle from it, leaving a round
 * hole onto what lies beneath. animateRadius drives circleRadius from minRadius to maxRadius and
 * invalidates on each frame, so onDraw repaints the hole at its new size. onMeasure supplies
 * maxRadius, so the hole only grows to full size once the view has been measured.
 */
package fr.quanevia.gameplay.cymedor

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class CircleMaskView : View {
  private val backgroundPaint: Paint
  private val clearPaint: Paint
  private val minRadius: Float
  private var maxRadius: Float
  var circleRadius: Float

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  fun animateRadius(
      duration: Long,
      onEnd: () -> Unit) {
    // Both ends are read here. Before the first measure, maxRadius still equals minRadius, so the
    // radius would not move.
    val animator = ValueAnimator.ofFloat(minRadius, maxRadius).apply {
      this.duration = duration
      addUpdateListener { animation ->
        updateRadius(this@CircleMaskView, animation)
      }
      addListener(AnimationEndListener(onEnd))
    }
    animator.start()
  }

  private fun updateRadius(
      view: CircleMaskView,
      animation: ValueAnimator) {
    val newRadius = animation.animatedValue as Float
    view.circleRadius = newRadius
    view.invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawRect(
        0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
    // Drawn after the rectangle, since CLEAR can only erase what is already in the layer.
    canvas.drawCircle(
        width / 2f, height / 2f, circleRadius, clearPaint)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val width = View.MeasureSpec.getSize(widthMeasureSpec)
    val height = View.MeasureSpec.getSize(heightMeasureSpec)
    // The larger side always reaches the corners, which lie half a diagonal away: for 1080x1920
    // the radius ends at 1920, while the corners are about 1101 from the centre.
    maxRadius = if (width > height) width.toFloat() else height.toFloat()
  }

  private class AnimationEndListener(
      private val onEnd: () -> Unit
  ) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * Android also calls this after a cancel, so onEnd still runs.
     */
    override fun onAnimationEnd(animation: Animator) {
      onEnd()
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
  }

  init {
    // CLEAR erases only within a layer of its own; on the window's canvas it would punch through to black.
    setLayerType(LAYER_TYPE_HARDWARE, null)
    backgroundPaint = Paint().apply {
      color = Color.parseColor("#F9F3F0")
      style = Paint.Style.FILL
    }
    clearPaint = Paint().apply {
      color = Color.TRANSPARENT
      xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    // 5dp is converted at system density and cut to whole pixels: at density 2.75 that is 13.75,
    // kept as 13.
    minRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        5f, Resources.getSystem().displayMetrics).toInt().toFloat()
    maxRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        5f, Resources.getSystem().displayMetrics).toInt().toFloat()
    circleRadius = minRadius
  }
}
