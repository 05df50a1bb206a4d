/*
 * Text view that, in each constructor, paints its text and links in the theme's accent text color
 * and sets the medium font.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.AppServices
import widget.BaseTextView

internal class ShakeAccentTextView : BaseTextView {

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
     * Runs after the super constructor has applied the layout attributes, so these values replace
     * any XML textColor or typeface; with no loader, the XML values stay.
     */
    private fun applyTheme() {
        val shakeThemeLoader = AppServices.getThemeLoader()

        shakeThemeLoader?.also { loader ->
            setTextColor(loader.getAccentTextColor())
            setLinkTextColor(loader.getAccentTextColor())
            typeface = loader.getFontFamilyMedium()
        }
    }
}
