/*
 * Switch tinted from the theme accent color: the thumb uses the color itself, and the track uses
 * it passed through ColorUtils.withAlpha.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.syvinor.shake.internal.AppServices
import com.syvinor.shake.internal.ColorUtils

internal class ShakeSwitchView : SwitchCompat {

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
            val colorAccent = loader.getAccentColor()
            val colorPrimary = ColorUtils.withAlpha(colorAccent)
            // valueOf builds a single-color list, so checked and unchecked thumbs share one tint,
            // and the same holds for the track.
            thumbTintList = ColorStateList.valueOf(colorAccent)
            trackTintList = ColorStateList.valueOf(colorPrimary)
        }
    }
}
