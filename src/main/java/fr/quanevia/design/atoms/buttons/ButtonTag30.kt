/*
 * Styles a small tag on top of ButtonBase, with 13sp text, tag color, background and font, and
 * 10dp side padding. onMeasure fixes the height at 30dp.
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

class ButtonTag30 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ButtonBase(context, attrs, defStyle) {
    init {
        // Both dimensions are wrap content here, but onMeasure still forces the height to 30dp.
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt()
        )
        // The text color is a single color, not a state list, so it does not change with pressed
        // or selected state.
        setTextColor(ContextCompat.getColor(context, ColorIds.tagText))
        setBackgroundResource(DrawableIds.tagBackground)
        typeface = FontLoader.load(context, OtherIds.tagFont)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is exactly 30dp: 90px at density 3.0, and at density 2.625 it is 78.75, which
        // is truncated to 78.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics)
                    .toInt(), MeasureSpec.EXACTLY
            )
        )
    }
}
