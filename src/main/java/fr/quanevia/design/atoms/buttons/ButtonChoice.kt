/*
 * A choice button configured entirely in code. The init block fixes the text size, background,
 * color, font, centered text, a 60dp minimum height and a state animator. When attached, it forces
 * 24dp side margins and adds a 6dp bottom margin if none was set. Each touch-down plays a haptic
 * tick before normal touch handling.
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
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import design.R
import font.FontLoader

class ButtonChoice @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setBackgroundResource(R.drawable.choice_background)
        setTextColor(ContextCompat.getColor(context, R.color.choiceText))
        // The padding is 20dp on the sides and 8dp on top and bottom, converted with the system
        // display metrics.
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        )
        isAllCaps = false
        setTypeface(FontLoader.getFont(context, R.font.inter_regular))
        gravity = Gravity.CENTER
        minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics).toInt()
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.choice_state_animator)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast requires the parent to give margin layout params; any other params type throws
        // ClassCastException here.
        val params = layoutParams as ViewGroup.MarginLayoutParams

        params.setMargins(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(),
            params.topMargin,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(),
            params.bottomMargin.let { if (it == 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt() else it }
        )
        // Reassigning layoutParams makes the parent apply the changed margins.
        layoutParams = params
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Feedback fires only on ACTION_DOWN, and the event still goes to the superclass so clicks
        // keep working.
        if (event.action == MotionEvent.ACTION_DOWN) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        return super.onTouchEvent(event)
    }

}
