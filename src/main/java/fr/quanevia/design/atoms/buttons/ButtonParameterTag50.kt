/*
 * Styles a text view as a tall, selectable tag. The init block sets padding, background, font and
 * a 30sp text size. onMeasure pins the height, and setSelected picks the text color. Setting
 * isSelected = false at the end of init goes through the setSelected override, so the unselected
 * color is applied once at construction; after that, every selection change updates the color too.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import app.res.OtherIds
import font.FontLoader

class ButtonParameterTag50 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        gravity = Gravity.CENTER_VERTICAL
        // Horizontal padding is 10dp on each side and vertical padding is 0dp, so at density 3.0
        // that is 30px left and right.
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt()
        )
        setBackgroundResource(DrawableIds.parameterTagBackground)
        typeface = FontLoader.load(context, OtherIds.parameterTagFont)

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
        isSelected = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view is measured at exactly 50dp whatever height the parent offers, for example
        // 150px at density 3.0, and the width spec passes through unchanged. Density comes from
        // the system display metrics, not from the view's context.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics)
                    .toInt(), MeasureSpec.EXACTLY
            )
        )
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)

        // This runs on every call, even when the state does not change, which is why the init call
        // sets the first color.
        setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelected) {
                    ColorIds.textOnPrimary
                } else {
                    ColorIds.tagText
                }
            )
        )
    }
}
