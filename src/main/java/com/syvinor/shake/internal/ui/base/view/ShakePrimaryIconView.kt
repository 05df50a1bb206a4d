/*
 * Image view tinted with the theme's primary text color, so its icons match ShakePrimaryTextView
 * text.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.internal.AppServices

internal class ShakePrimaryIconView : AppCompatImageView {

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
            val colorPrimary = loader.getTextColor()
            // ColorStateList.valueOf gives one color for every state, so pressed, disabled and
            // selected icons are tinted alike.
            imageTintList = ColorStateList.valueOf(colorPrimary)
        }
    }
}
