/*
 * Builds the main action button. The init block reads two styled attributes: one chooses 20sp or
 * 18sp text, and one chooses a rounded or rectangular background through setIsRectangle. It then
 * sets color, font, outline and a press animator. onMeasure fixes the height, onAttachedToWindow
 * adjusts margins once the parent's layout params exist, and onTouchEvent adds haptic feedback
 * before normal touch handling.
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
import app.res.StyleableRes
import font.FontLoader

class ButtonPrimary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    init {
        // The typed array must be recycled after use, and the finally block does so even if
        // reading an attribute throws.
        val a = context.obtainStyledAttributes(attrs, StyleableRes.buttonPrimary, defStyle, 0)
        try {
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                if (a.getBoolean(
                        StyleableRes.buttonPrimaryLargeText,
                        false
                    )
                ) {
                    20f
                } else {
                    18f
                }
            )
            setIsRectangle(a.getBoolean(StyleableRes.buttonPrimaryRectangle, false))
        } finally {
            a.recycle()
        }
        setTextColor(ContextCompat.getColor(context, ColorIds.textOnPrimary))
        isAllCaps = false
        typeface = FontLoader.load(context, OtherIds.primaryButtonFont)

        gravity = Gravity.CENTER
        // The outline follows the background drawable, so the shadow from the press animator takes
        // the rounded or rectangular shape chosen above.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, MipmapIds.buttonPressAnimator)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always exactly 56dp, which is 147px at density 2.625, whatever the parent
        // asks.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics)
                    .toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The parent must supply MarginLayoutParams, or the cast fails. Left and right margins
            // are reset to 20dp on every attach and the top margin is kept. A bottom margin of 0
            // becomes 6dp (18px at density 3.0), and any other value is kept.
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
            // Assigning the params again makes the view request a new layout with the new margins.
            layoutParams = this
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Haptic feedback fires once per touch, at ACTION_DOWN, and the event still goes to super
        // so clicks and pressed state work as usual.
        if (event.action == android.view.MotionEvent.ACTION_DOWN) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Can be called after construction to switch shape, and it replaces whatever background was
     * set before.
     */
    fun setIsRectangle(isRectangle: Boolean) {
        setBackgroundResource(
            if (isRectangle) {
                DrawableIds.primaryRectangleBackground
            } else {
                DrawableIds.primaryBackground
            }
        )
    }
}
