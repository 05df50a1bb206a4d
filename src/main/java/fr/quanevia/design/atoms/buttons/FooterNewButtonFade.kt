/*
 * Wraps a ButtonNewPrimary in a frame with 30dp padding above and below and a fading background.
 * It forwards enabled state, click listener and text to the inner button.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.annotation.StringRes
import designres.R

class FooterNewButtonFade @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The inner button is built with this view's own attributes, so XML attributes apply to both
     * views.
     */
    private val button = ButtonNewPrimary(context, attrs)

    init {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics).toInt()

        setPadding(
            0,
            padding,
            0,
            padding
        )
        addView(button)
        setBackgroundResource(R.drawable.bg_footer_button_fade)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }

    /**
     * The listener goes only to the inner button, so taps on the padded frame area are not
     * handled.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }

    fun setText(@StringRes id: Int) {
        button.setText(id)
    }

    fun setText(text: String) {
        button.text = text
    }
}
