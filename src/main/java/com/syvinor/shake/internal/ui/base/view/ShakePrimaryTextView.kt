/*
 * Text view whose text and links both take the theme's primary text color, in the medium font.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.AppServices
import widget.BaseTextView

internal class ShakePrimaryTextView : BaseTextView {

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

    private fun applyTheme() {
        val shakeThemeLoader = AppServices.getThemeLoader()

        shakeThemeLoader?.also { loader ->
            setTextColor(loader.getTextColor())
            // Links get the same color as body text rather than a separate accent, and both
            // override any textColor from the layout.
            setLinkTextColor(loader.getTextColor())
            typeface = loader.getFontFamilyMedium()
        }
    }
}
