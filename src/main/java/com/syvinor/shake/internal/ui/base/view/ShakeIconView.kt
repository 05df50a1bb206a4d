/*
 * Image view tinted with the theme's secondary text color after it passes through
 * ColorUtils.withAlpha, the same derived color that ShakeSeparatorView paints.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.internal.AppServices
import com.syvinor.shake.internal.ColorUtils

internal class ShakeIconView : AppCompatImageView {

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
            val colorPrimary = ColorUtils.withAlpha(loader.getSecondaryTextColor())
            imageTintList = ColorStateList.valueOf(colorPrimary)
        }
    }
}
