/*
 * Styles an app-compat button in code and enforces its geometry across the view lifecycle. Init
 * sets text, background, font and a state-list animator loaded from resources. Attachment to a
 * window rewrites the horizontal and bottom margins, and measurement pins the height. Touch-down
 * triggers haptic feedback before normal click handling, and setIsRectangle swaps between two
 * background shapes.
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
import app.res.ColorIds
import app.res.DrawableIds
import app.res.MipmapIds
import app.res.OtherIds
import font.FontLoader

class ButtonWhite @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attr, defStyleAttr) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setBackgroundResource(DrawableIds.buttonWhiteRectangle)
        setTextColor(ContextCompat.getColor(context, ColorIds.buttonWhiteText))
        setAllCaps(false)
        typeface = FontLoader.getFont(context, OtherIds.buttonWhiteFont)
        gravity = Gravity.CENTER

        // The outline follows the background drawable, so any elevation shadow takes the shape of
        // whichever background setIsRectangle last chose.
        outlineProvider = ViewOutlineProvider.BACKGROUND

        val stateListAnimator = AnimatorInflater.loadStateListAnimator(context, MipmapIds.buttonWhiteStateAnimator)
        setStateListAnimator(stateListAnimator)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The cast requires margin-capable params from the parent; other params types throw
        // ClassCastException. Start and end margins are forced to 20dp, the top margin is kept,
        // and the bottom margin becomes 6dp only when it was 0, so an explicit bottom margin
        // survives.
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMargins(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            marginLayoutParams.topMargin,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            if (marginLayoutParams.bottomMargin == 0) {
                // For example, at density 2.0 a zero bottom margin becomes 12 px, while an 8dp
                // margin from XML (16 px) is left as it is.
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            } else {
                marginLayoutParams.bottomMargin
            }
        )

        // Reassigning the params requests a new layout pass so the changed margins take effect.
        layoutParams = marginLayoutParams
    }


    /**
     * Ignores the parent's height constraint and always measures at exactly 60dp, e.g. 180 px at
     * density 3.0; the width still follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    60f,
                    Resources.getSystem().displayMetrics
                ).toInt(), MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Feedback fires on every press-down, even if the gesture is later cancelled. The event still
     * goes to the superclass so clicks and press states keep working.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Changes only the background resource; init starts with the rectangle shape, and the text
     * colour and animator stay as they were.
     */
    fun setIsRectangle(isRectangle: Boolean) {
        if (isRectangle) {
            setBackgroundResource(DrawableIds.buttonWhiteRectangle)
        } else {
            setBackgroundResource(DrawableIds.buttonWhiteRounded)
        }
    }

}
