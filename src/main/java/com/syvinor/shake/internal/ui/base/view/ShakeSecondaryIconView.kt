/*
 * Image view tinted with the theme's secondary text color exactly as the loader returns it.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.internal.AppServices

internal class ShakeSecondaryIconView : AppCompatImageView {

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
            imageTintList = ColorStateList.valueOf(loader.getSecondaryTextColor())
        }
    }
}
