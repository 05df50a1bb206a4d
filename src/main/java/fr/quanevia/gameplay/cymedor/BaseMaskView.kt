package fr.quanevia.gameplay.cymedor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import fr.quanevia.R

/**
 * A dimmed mask over the screen in which a subclass cuts a shape with [paintShape] around the
 * target bound by [bindTarget], as `CircleRevealMaskView` does. Its dim is the one of
 * `ViewRevealMaskView` and its clearing paint the one of `CircleMaskView`.
 */
open class BaseMaskView : View {
  /** The bound target's centre, in this view's coordinates. */
  protected var positionX = 0f
  protected var positionY = 0f

  /** Clears what it draws, so the shape shows what lies under the mask. */
  protected val paintShape = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  }

  private val maskPaint = Paint().apply {
    color = ContextCompat.getColor(context, R.color.black_80)
    style = Paint.Style.FILL
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  init {
    // CLEAR erases only within a layer of its own; on the window's canvas it would punch through to black.
    setLayerType(LAYER_TYPE_HARDWARE, null)
  }

  /** Centres the shape on [targetView], a view of the same parent hierarchy. */
  open fun bindTarget(targetView: View) {
    val rect = Rect()
    targetView.getDrawingRect(rect)
    (parent as ViewGroup).offsetDescendantRectToMyCoords(targetView, rect)
    positionX = rect.left + targetView.width / 2f - left
    positionY = rect.top + targetView.height / 2f - top
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
  }
}
