package com.syvinor.shake.form

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One choice of a picker (written from ShakeDefaults): its key, label, icon (the kit's default when none) and the tag it puts on the report. */
class ShakePickerItem(
    val key: String,
    @StringRes val text: Int,
    @DrawableRes var icon: Int?,
    val tag: String,
)
