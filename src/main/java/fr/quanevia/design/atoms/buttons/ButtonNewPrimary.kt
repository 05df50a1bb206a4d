/*
 * Styles a primary button in code: text size, background, text color, font and centered text. On
 * attach it forces 20dp side margins and a default bottom margin. On measure it pins the height to
 * exactly 56dp, whatever the parent asks.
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
import androidx.core.content.res.ResourcesCompat
import designres.R

class ButtonNewPrimary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        textSize = 18f
        setBackgroundResource(R.drawable.bg_button_new_primary)
        setTextColor(ContextCompat.getColor(context, R.color.button_text))
        isAllCaps = false
        typeface = ResourcesCompat.getFont(context, R.font.button_font)
        gravity = Gravity.CENTER
        // The outline used for elevation shadows follows the background drawable's shape.
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent must supply margin layout params, or this cast throws.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
        val margin6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
        // Falls back to a 6dp bottom margin when none is set
        val bottomMargin = when (params.bottomMargin) {
            // An explicit 0dp bottom margin counts as none and also becomes 6dp.
            0 -> margin6
            else -> params.bottomMargin
        }
        // Side margins are replaced on every attach, so values set in XML are lost. The top margin
        // is kept.
        params.setMargins(
            margin,
            params.topMargin,
            margin,
            bottomMargin
        )
        layoutParams = params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            56f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // Only the height spec is replaced: at density 3 this is 168px. The width still follows
        // the parent's spec.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
    }

}
