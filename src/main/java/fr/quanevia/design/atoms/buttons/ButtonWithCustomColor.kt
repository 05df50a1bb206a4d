/*
 * Reads an optional background tint, text colour and background shape from its XML attributes,
 * falling back to app defaults. It then fixes text size, font, centring and padding in code. The
 * press animation is removed, and the view is made non-clickable at the end of init. Taps
 * therefore do nothing until clicking is re-enabled, for example by setOnClickListener, which sets
 * clickable back to true.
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
import app.res.StyleableRes
import font.FontLoader

class ButtonWithCustomColor @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attr, defStyleAttr) {

    init {

        // defStyleAttr is passed through so a theme default style can supply these attributes; the
        // typed array must be recycled, which the finally block ensures even if a lookup throws.
        val array = context.obtainStyledAttributes(attr, StyleableRes.ButtonWithCustomColor, defStyleAttr, 0)

        try {

            // There is no default here: without bg_color_list this is null, and assigning null
            // below leaves the background untinted.
            val bgColorList = array.getColorStateList(StyleableRes.ButtonWithCustomColor_bg_color_list)
            // The text colour falls back to buttonDefault when the attribute is not set.
            val textColor = array.getColor(
                StyleableRes.ButtonWithCustomColor_text_color,
                ContextCompat.getColor(context, ColorIds.buttonDefault)
            )
            // Without bg_shape, customColorButtonBackground is used.
            val background = array.getResourceId(
                StyleableRes.ButtonWithCustomColor_bg_shape,
                DrawableIds.customColorButtonBackground
            )
            setBackgroundResource(background)
            backgroundTintList = bgColorList
            setTextColor(textColor)
        } finally {
            array.recycle()
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        typeface = FontLoader.getFont(context, OtherIds.customColorButtonFont)
        gravity = Gravity.CENTER

        // The padding is 20dp on the left and right and 10dp on the top and bottom, converted with
        // the system display metrics.
        this.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

        // Clearing the animator removes the state-driven press animation the button would
        // otherwise get.
        stateListAnimator = null
        setAllCaps(false)

        // This runs after all other setup; a later setOnClickListener turns clicking back on.
        this.isClickable = false
    }
}
