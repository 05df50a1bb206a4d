/*
 * Styles a small primary button: 16sp text in the button font on the primary background, with a
 * shadow outline that follows the background. onMeasure sets an exact 34dp height, and margins are
 * applied on attach. Because onAttachedToWindow runs on each attach, the side margins are reset to
 * 20dp every time, while only a zero bottom margin is replaced.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import app.res.OtherIds
import font.FontLoader

class ButtonSmallPrimary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setBackgroundResource(DrawableIds.primaryBackground)
        setTextColor(ContextCompat.getColor(context, ColorIds.textOnPrimary))
        isAllCaps = false
        typeface = FontLoader.load(context, OtherIds.buttonFont)

        gravity = Gravity.CENTER
        // The outline comes from the background drawable, so any elevation shadow matches its
        // shape.
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is exactly 34dp, for example 102px at density 3.0, whatever height the parent
        // offers.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, Resources.getSystem().displayMetrics)
                    .toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The parent must supply MarginLayoutParams, or the cast throws. With a bottom margin
            // of 0 at density 2.0, the margins become 40, the existing top, 40 and 12 px.
            setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                topMargin,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                (if (bottomMargin == 0) {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics)
                        .toInt()
                } else {
                    bottomMargin
                })
            )
            // Assigning the params back triggers a new layout pass with these margins.
            layoutParams = this
        }
    }
}
