/*
 * Styles a tag on top of ButtonBase, with 14sp text, 12dp side padding, and tag color, background
 * and font. Both its layout params and onMeasure set the height to 34dp.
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

class ButtonTag34 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ButtonBase(context, attrs, defStyle) {

    init {
        // The 34dp height here matches onMeasure, so a parent using these params reserves the same
        // height the view measures.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, Resources.getSystem().displayMetrics).toInt()
        )
        gravity = Gravity.CENTER_VERTICAL
        // 12dp on each side, which is 36px at density 3.0, with no vertical padding.
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt()
        )
        // The text color is a single color, so pressed or selected states leave it unchanged.
        setTextColor(ContextCompat.getColor(context, ColorIds.tagText))
        setBackgroundResource(DrawableIds.tagBackground)
        typeface = FontLoader.load(context, OtherIds.tagFont)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is exactly 34dp, for example 89px at density 2.625 (89.25 truncated), and the
        // width spec passes through.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, Resources.getSystem().displayMetrics)
                    .toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }
}
