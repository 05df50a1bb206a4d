/*
 * Indeterminate spinner that, when the theme defines colorPrimary, tints its spinning drawable
 * with that colour.
 */
package fr.quanevia.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ProgressBar

/** The app's spinning progress indicator, in the theme's primary colour. */
class QuaneviaProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
        val value = TypedValue()
        // resolveAttribute returns false when the theme lacks the attribute, and the default tint
        // then stays.
        if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            indeterminateTintList = ColorStateList.valueOf(value.data)
        }
    }
}
