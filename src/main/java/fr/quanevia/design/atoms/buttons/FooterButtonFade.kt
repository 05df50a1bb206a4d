/*
 * Wraps a ButtonPrimary in a frame with 14dp bottom padding and forwards text, click,
 * enabled-state and shape calls to it. The inner button is built from the same attribute set as
 * the frame. The frame's own dfbf_is_rectangle attribute then picks its shape during init.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import app.res.StyleableRes

class FooterButtonFade @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Built with the frame's attributes but no default style. Being declared before init, it
     * already exists when init adds it to the frame.
     */
    private val button: ButtonPrimary = ButtonPrimary(context, attributeSet)

    fun setIsRectangle(isRectangle: Boolean){
        button.setIsRectangle(isRectangle)
    }

    /**
     * Clicks go to the inner button; the frame registers no listener of its own.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }

    fun setText(buttonTextId: Int) {
        button.setText(buttonTextId)
    }

    fun setText(text: String?) {
        button.text = text
    }

    /**
     * Keeps the frame and the inner button in the same enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }

    init {

        // Only the bottom gets padding, 14dp, e.g. 42 px at density 3.0, converted with the system
        // display metrics.
        this.setPadding(
            0,
            0,
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                14f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

        addView(button)

        val array = context.obtainStyledAttributes(
            attributeSet,
            StyleableRes.FooterButtonFade,
            defStyleAttr,
            0
        )

        try {
            // Defaults to false when the attribute is absent; the value is always passed to the
            // inner button.
            val isRectangle =
                array.getBoolean(StyleableRes.FooterButtonFade_dfbf_is_rectangle, false)
            setIsRectangle(isRectangle)

        } finally {
            array.recycle()
        }
    }

}
