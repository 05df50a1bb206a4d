/*
 * Styles a secondary button with a leading icon that swaps with selection. The init block sets
 * text, background, colors, side padding and an 8dp gap between icon and text, and applyFont skips
 * the custom font in edit mode. onMeasure fixes the height at 41dp, and setSelected places the
 * selected or plain icon on the left.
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

class ButtonSecondary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setBackgroundResource(DrawableIds.secondaryBackground)
        setTextColor(ContextCompat.getColorStateList(context, ColorIds.secondaryText))
        applyFont(this, OtherIds.buttonFont)
        compoundDrawablePadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        gravity = Gravity.CENTER
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0
        )
        stateListAnimator = null
        isAllCaps = false
        isClickable = false
    }

    /**
     * In the layout editor isInEditMode is true, so the default typeface is kept.
     */
    private fun applyFont(tv: AppCompatButton, fontId: Int) {
        if (!isInEditMode) {
            tv.typeface = FontLoader.load(context, fontId)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is exactly 41dp: 123px at density 3.0, and at density 2.625 41dp is
        // 107.625px, which is truncated to 107.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41f, Resources.getSystem().displayMetrics)
                    .toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)

        // Reads the state after super has stored it. The zeros in the other three slots mean no
        // drawable on the top, right or bottom.
        setCompoundDrawablesWithIntrinsicBounds(
            if (this.isSelected) {
                DrawableIds.secondaryIconSelected
            } else {
                DrawableIds.secondaryIcon
            }, 0, 0, 0
        )
    }
}
