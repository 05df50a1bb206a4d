/*
 * Text view for secondary text: text and links in the secondary text color, with the medium font.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.AppServices
import widget.BaseTextView

internal class ShakeSecondaryTextView : BaseTextView {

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

        // Both setters call the loader separately, and each call reads the configuration again and
        // falls back to the default on its own.
        shakeThemeLoader?.also { loader ->
            setTextColor(loader.getSecondaryTextColor())
            setLinkTextColor(loader.getSecondaryTextColor())
            typeface = loader.getFontFamilyMedium()
        }
    }
}
