/*
 * Builds a compact text button entirely in code. The init block fixes its size, padding, colours,
 * tint, font and text size after the superclass has read any XML attributes, so XML values for
 * those properties are overwritten. The layout params set here are replaced when a parent adds the
 * view with its own params. applyMargins likewise replaces them with fresh wrap-content margin
 * params.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import app.res.OtherIds
import font.FontLoader

class ButtonSmall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ButtonBase(context, attrs, defStyleAttr) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Uses the system display metrics rather than the context's, so 36dp is 36 px at density
        // 1.0 and 108 px at 3.0; toInt truncates any fraction.
        minHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            36f,
            Resources.getSystem().displayMetrics
        ).toInt()
        gravity = Gravity.CENTER_VERTICAL
        // Horizontal padding is 12dp on each side and vertical padding is 0; converting 0dp always
        // yields 0 px.
        setPadding(
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )
                .toInt()),
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            )
                .toInt()),
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )
                .toInt()),
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            )
                .toInt())

        )

        setTextColor(ContextCompat.getColor(context, ColorIds.smallButtonText))
        setBackgroundResource(DrawableIds.smallButtonBackground)
        // Colours the background drawable set just above with the buttonDefault state list, so the
        // tint follows the button's state.
        backgroundTintList = ContextCompat.getColorStateList(context, ColorIds.buttonDefault)
        typeface = FontLoader.getFont(context, OtherIds.smallButtonFont)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    }

    /**
     * Builds new params instead of editing the current ones, so fields of a parent-specific params
     * type, such as weight or gravity, are not carried over. The four values are raw pixels, not
     * dp.
     */
    fun applyMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(left, top, right, bottom)
        this.layoutParams = layoutParams
    }
}
