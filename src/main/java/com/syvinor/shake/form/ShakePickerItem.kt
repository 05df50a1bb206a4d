package com.syvinor.shake.form

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One choice of a picker (written from ShakeDefaults): its key, label, icon (the kit's default when none) and the tag it puts on the report. */
class ShakePickerItem(
    val key: String,
    @StringRes val text: Int,
    @DrawableRes var icon: Int?,
    val tag: String,
) {
    /** The icon and the text as values, shown instead of the resources when set. */
    var iconValue: Drawable? = null
    var textValue: String? = null
}
