package com.syvinor.shake.internal

import android.graphics.drawable.Drawable

/**
 * Item for a picker.
 */
data class PickerItem(
    var id: Int,
    var icon: Int?,
    var iconValue: Drawable?,
    var key: String?,
    var text: Int?,
    var textValue: String?,
    var tag: String?,
)
