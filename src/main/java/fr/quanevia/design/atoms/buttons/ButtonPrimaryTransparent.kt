/*
 * Styles a button with a transparent background, 16sp text in the text-on-primary colors, 16dp
 * side padding and no press animation. onMeasure fixes its height at 42dp, and the button starts
 * out not clickable.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import app.res.OtherIds
import font.FontLoader

class ButtonPrimaryTransparent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setBackgroundResource(DrawableIds.transparentBackground)
        // A color state list is used rather than a single color, so the text color can vary with
        // the view's states.
        setTextColor(ContextCompat.getColorStateList(context, ColorIds.textOnPrimary))
        typeface = FontLoader.load(context, OtherIds.tagFont)
        gravity = Gravity.CENTER
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0
        )
        // Null removes any state-driven elevation or press animation the theme would supply.
        stateListAnimator = null
        isAllCaps = false
        isClickable = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is exactly 42dp, for example 126px at density 3.0, and the width spec is
        // unchanged.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, Resources.getSystem().displayMetrics).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }
}
