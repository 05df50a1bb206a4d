/*
 * Wraps a two-image layout as a button. The icon attribute fills the second image, and the enabled
 * attribute, which defaults to true, is applied through setEnabled.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ImagePairBinding
import app.res.Styleables

class ButtonFloating @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {
    private val binding: ImagePairBinding

    init {
        binding =
            ImagePairBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(
            set, Styleables.BUTTON_FLOATING, defStyleAttr, 0
        )
        try {
            val icon = typedArray.getDrawable(
                Styleables.BUTTON_FLOATING_ICON
            )
            if (icon != null) binding.secondImage.setImageDrawable(icon)
            isEnabled = typedArray.getBoolean(
                Styleables.BUTTON_FLOATING_ENABLED, true
            )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Passes the state down to the first image so it follows this view's enabled state. init sets
     * isEnabled only after binding is assigned, which this override relies on.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.firstImage.isEnabled = enabled
    }
}
