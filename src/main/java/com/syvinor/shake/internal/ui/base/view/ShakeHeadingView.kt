/*
 * Text view for headings: primary text color with the bold font, where the other text views use
 * the medium font.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.AppServices
import widget.BaseTextView

internal class ShakeHeadingView : BaseTextView {

    constructor(context: Context) : super(context) {
        applyTheme()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        applyTheme()
    }

    /**
     * The link color is left untouched here, unlike in the primary, secondary and accent text
     * views.
     */
    private fun applyTheme() {
        val shakeThemeLoader = AppServices.getThemeLoader()

        shakeThemeLoader?.also { loader ->
            setTextColor(loader.getTextColor())
            typeface = loader.getFontFamilyBold()
        }
    }
}
