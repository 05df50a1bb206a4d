/*
 * Defines a rectangular button in the primary style that sets its own text size, background, text
 * colour, font, centring and press animation at construction. When attached to a window it sets
 * its side margins to 20dp and keeps the top margin. Measuring forces a fixed 60dp height, and a
 * press triggers haptic feedback before normal touch handling.
 */
package fr.quanevia.design.atoms.buttons

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import designresources.AnimatorResources
import designresources.ColorResources
import designresources.DrawableResources
import designresources.FontResources

class ButtonRectanglePrimary @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attributeSet, defStyleAttr) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setBackgroundResource(DrawableResources.buttonRectanglePrimaryBackground)
        setTextColor(ContextCompat.getColor(context, ColorResources.buttonRectanglePrimaryText))
        setAllCaps(false)
        typeface = ResourcesCompat.getFont(context, FontResources.buttonFont)
        gravity = Gravity.CENTER
        outlineProvider = ViewOutlineProvider.BACKGROUND
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, AnimatorResources.buttonPressAnimator)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws if the parent's layout params are not MarginLayoutParams, so the button
        // must sit in a parent whose params support margins.
        val mlp = layoutParams as ViewGroup.MarginLayoutParams

        // Uses system display metrics rather than the view's own resources, so on a density-2.0
        // screen 20dp gives 40px, truncated toward zero by toInt.
        val left = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
        ).toInt()

        val top = mlp.topMargin

        val right = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
        ).toInt()

        // Falls back to a 6dp bottom margin when none is set
        val bottom = mlp.bottomMargin.let {
            if (it != 0) return@let it
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
            ).toInt()
        }

        mlp.setMargins(left, top, right, bottom)
        // Reassigning layoutParams requests a new layout so the changed margins take effect.
        layoutParams = mlp
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics
        ).toInt()
        // EXACTLY overrides any wrap_content or match_parent height from the layout, while the
        // width spec passes through unchanged.
        val hMs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, hMs)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Feedback fires once per press on ACTION_DOWN, and the event still reaches the
            // superclass so click handling keeps working.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        return super.onTouchEvent(event)
    }
}
