/*
 * A full-width strip filled with the separator background color, whose measured height is always 6
 * dp no matter what height the parent offers.
 */
package fr.quanevia.design.atoms.separator

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.res.ColorIds

class SeparatorMedium @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    setBackgroundColor(ContextCompat.getColor(context, ColorIds.separatorBackground))
  }

  /**
   * The parent's width spec passes through unchanged, but the height spec is replaced by an
   * EXACTLY spec of 6 dp converted with the system display density. For example, at density 2.0
   * the strip is 12 px tall.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(
      widthMeasureSpec,
      MeasureSpec.makeMeasureSpec(
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          6f,
          Resources.getSystem().displayMetrics
        ).toInt(),
        MeasureSpec.EXACTLY
      )
    )
  }
}
