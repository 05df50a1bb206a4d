/*
 * Button that fixes its own look in init and its height and side margins in onMeasure. Init sets
 * 18sp text in a FontLoader font, with no forced capitals, centred text, a background drawable, a
 * text colour and a state-list animator. onMeasure keeps the caller's width spec but forces a 56dp
 * height. It then rewrites the margins to 20dp on the left and right, keeps the top margin, and
 * sets the bottom margin to 6dp only when it is zero.
 */
package widget

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import font.FontLoader
import res.AnimatorIds
import app.res.ColorIds
import app.res.DrawableIds
import app.res.OtherIds

class ActionButton constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AppCompatButton(context, attrs, defStyleAttr) {
  init {
    val defaultFont = FontLoader.getFont(context, OtherIds.buttonFont)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
    setBackgroundResource(DrawableIds.buttonBackground)
    setTextColor(ContextCompat.getColor(context, ColorIds.buttonText))
    setAllCaps(false)
    setTypeface(defaultFont)
    setGravity(Gravity.CENTER)
    // Any elevation shadow then follows the background drawable's outline instead of the view's
    // bounds.
    setOutlineProvider(ViewOutlineProvider.BACKGROUND)
    setStateListAnimator(
      AnimatorInflater.loadStateListAnimator(
        context,
        AnimatorIds.buttonStateAnimator,
      ),
    )
  }

  /**
   * Conversions use the system display metrics, not the context's; at density 2.0, 56dp gives
   * 112px and 20dp gives 40px.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(
      widthMeasureSpec,
      MeasureSpec.makeMeasureSpec(
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          56F,
          Resources.getSystem().displayMetrics,
        ).toInt(),
        MeasureSpec.EXACTLY,
      ),
    )
    // The parent's layout params must be MarginLayoutParams; any other type, or null, makes this
    // cast throw.
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.setMargins(
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20F,
        Resources.getSystem().displayMetrics,
      ).toInt(),
      lp.topMargin,
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20F,
        Resources.getSystem().displayMetrics,
      ).toInt(),
      if (lp.bottomMargin == 0) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        6F,
        Resources.getSystem().displayMetrics,
      ).toInt() else lp.bottomMargin,
    )
    // Reassigning passes the edited margins back through setLayoutParams. A bottom margin set to 0
    // on purpose cannot be told apart from an unset one, so it also becomes 6dp.
    layoutParams = lp
  }
}
