/*
 * Material button that takes the theme accent color as background and the theme border radius for
 * its corners, with its label in the accent text color and the bold font.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.internal.AppServices

internal class ShakeButtonView : MaterialButton {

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
            setBackgroundColor(loader.getAccentColor())
            // toInt truncates, so a radius of 16.7f becomes 16.
            cornerRadius = loader.getBorderRadius().toInt()
            setTextColor(loader.getAccentTextColor())
            typeface = loader.getFontFamilyBold()
        }
    }
}
