/*
 * Edit text whose typed text takes the theme text color, its hint the secondary text color, and
 * its font the medium family, all set once at construction.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.syvinor.shake.internal.AppServices

internal class ShakeEditView : AppCompatEditText {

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

        // With no loader available nothing is set, and the AppCompat defaults or layout attributes
        // remain.
        shakeThemeLoader?.also { loader ->
            setTextColor(loader.getTextColor())
            setHintTextColor(loader.getSecondaryTextColor())
            typeface = loader.getFontFamilyMedium()
        }
    }
}
