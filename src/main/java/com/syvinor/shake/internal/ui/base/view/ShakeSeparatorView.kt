/*
 * Plain View that draws nothing but its background, filled with the theme's secondary text color
 * after ColorUtils.withAlpha.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syvinor.shake.internal.AppServices
import com.syvinor.shake.internal.ColorUtils

internal class ShakeSeparatorView : View {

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
            setBackgroundColor(ColorUtils.withAlpha(loader.getSecondaryTextColor()))
        }
    }
}
