/*
 * A neutral button styled entirely in code. It has primaryText-colored text in its own font, a
 * background that also supplies the outline, a state animator and 24dp side padding. onMeasure
 * keeps the width spec and forces an exact 41dp height.
 */
package fr.quanevia.design.atoms.buttons

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import design.R
import font.FontLoader

class ButtonNeutral @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setBackgroundResource(R.drawable.neutral_background)
        setTextColor(ContextCompat.getColor(context, R.color.primaryText))
        isAllCaps = false
        setTypeface(FontLoader.getFont(context, R.font.inter_neutral))
        gravity = Gravity.CENTER
        // The outline follows the background drawable, so any shadow or clipping uses the
        // drawable's shape.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.neutral_state_animator)
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(),
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(),
            0
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2.0 the height is exactly 82px, whatever the text size or padding.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41f, Resources.getSystem().displayMetrics).toInt(), MeasureSpec.EXACTLY))
    }
}
