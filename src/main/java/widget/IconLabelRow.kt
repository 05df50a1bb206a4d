/*
 * Builds a horizontal row of a leading arrow icon, a text label and a trailing arrow icon, with
 * the children added in that left-to-right order. Both icons start as GONE and appear only when
 * showExpandIcon or showTrailingIcon is called. The row's height is fixed at 35dp twice: in its
 * own layout params and again in onMeasure. setIconTint gives both icons the same colour filter,
 * while setText and setTextColor reach only the label. All dp values are converted with the system
 * display metrics.
 */
package widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import font.FontLoader
import app.res.DrawableIds
import app.res.OtherIds
import app.res.ViewIds

class IconLabelRow constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
  /**
   * The label sits between the two icons; text and colour reach it only through setText and
   * setTextColor.
   */
  private val iconLabelRowLabel: AppCompatTextView

  /**
   * Leading icon, rotated so it points the opposite way from the trailing one.
   */
  private val iconLabelRowIcon: AppCompatImageView

  private val trailingIconIcon: AppCompatImageView
  init {
    val defaultFont = FontLoader.getFont(context, OtherIds.labelFont)

    // A parent that assigns its own layout params replaces these, so the 35dp height depends on
    // onMeasure as well.
    layoutParams = LayoutParams(
      LayoutParams.WRAP_CONTENT,
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 35F,
        Resources
          .getSystem().displayMetrics,
      ).toInt(),
    )
    gravity = Gravity.CENTER_VERTICAL
    // Adds 16dp of padding on the left and right and none on the top or bottom; at density 2.0
    // that is 32px on each side.
    setPadding(
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics)
        .toInt(),
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, Resources.getSystem().displayMetrics)
        .toInt(),
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics)
        .toInt(),
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, Resources.getSystem().displayMetrics)
        .toInt(),
    )

    // Uses a 10dp height with WRAP_CONTENT width. adjustViewBounds lets the width follow the
    // drawable's aspect ratio, and a 6dp right margin separates the icon from the label.
    iconLabelRowIcon = AppCompatImageView(context).apply {
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 10F,
          Resources
            .getSystem().displayMetrics,
        ).toInt(),
      ).apply {
        setMargins(
          0,
          0,
          TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6F,
            Resources
              .getSystem().displayMetrics,
          ).toInt(),
          0,
        )
      }
      setImageResource(DrawableIds.arrow)
      rotation = 180F
      visibility = GONE
      adjustViewBounds = true
    }.also(::addView)

    // No layout params are set here, so addView gives the label the LinearLayout defaults for a
    // horizontal row, wrap_content in both directions.
    iconLabelRowLabel = AppCompatTextView(context).apply {
      id = ViewIds.label
      setTypeface(defaultFont)
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
    }.also(::addView)

    // Trailing icon: the same arrow without rotation, with a 6dp left margin toward the label.
    trailingIconIcon = AppCompatImageView(context).apply {
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 10F,
          Resources
            .getSystem().displayMetrics,
        ).toInt(),
      ).apply {
        setMargins(
          TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6F,
            Resources
              .getSystem().displayMetrics,
          ).toInt(),
          0,
          0,
          0,
        )
      }
      setImageResource(DrawableIds.arrow)
      visibility = GONE
      adjustViewBounds = true
    }.also(::addView)

    setBackgroundResource(DrawableIds.rowBackground)
  }

  /**
   * Once the icon is VISIBLE, the label shifts right by the icon's width plus its 6dp margin.
   */
  fun showExpandIcon() {
    iconLabelRowIcon.visibility = VISIBLE
  }

  fun showTrailingIcon() {
    trailingIconIcon.visibility = VISIBLE
  }

  /**
   * The height is forced to exactly 35dp whatever the parent requests, 105px at density 3.0, while
   * the width spec passes through unchanged.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(
      widthMeasureSpec,
      MeasureSpec.makeMeasureSpec(
        TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          35F,
          Resources.getSystem().displayMetrics,
        ).toInt(),
        MeasureSpec.EXACTLY,
      ),
    )
  }

  /**
   * Tints both icons even while they are GONE, so the colour is already applied when either icon
   * is shown later.
   */
  fun setIconTint(colour: Int) {
    iconLabelRowIcon.setColorFilter(colour)
    trailingIconIcon.setColorFilter(colour)
  }

  fun setText(text: String) {
    iconLabelRowLabel.text = text
  }

  fun setTextColor(colour: ColorStateList?) {
    iconLabelRowLabel.setTextColor(colour)
  }
}
