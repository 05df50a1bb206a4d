/*
 * Builds a button styled entirely in code, with a tinted background, state-dependent text color,
 * 20dp horizontal and 10dp vertical padding, and no press animation. It starts out non-clickable.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import designres.R

class ButtonWithOpacity @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        textSize = 16f
        setBackgroundResource(R.drawable.bg_button_with_opacity)
        // The color state list recolors the background according to the view's current state.
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.button_with_opacity_background_tint)
        setTextColor(ContextCompat.getColorStateList(context, R.color.button_text))
        typeface = ResourcesCompat.getFont(context, R.font.button_font)
        gravity = Gravity.CENTER
        val h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
        val v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
        // At density 2 this gives 40px on the sides and 20px on top and bottom.
        setPadding(h, v, h, v)
        // Clearing the animator removes the default press elevation animation.
        stateListAnimator = null
        isAllCaps = false
        // A later setOnClickListener call makes the button clickable again, as
        // View.setOnClickListener always does.
        isClickable = false
    }
}
