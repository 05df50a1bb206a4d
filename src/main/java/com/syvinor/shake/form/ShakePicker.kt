package com.syvinor.shake.form

import androidx.annotation.StringRes

/** A single-choice part of the form (written from ShakeDefaults' ticket-type picker). */
class ShakePicker(
    val key: String,
    @StringRes val label: Int,
    val items: List<ShakePickerItem>,
) : ShakeFormComponent("picker") {
    /** The label as text, shown instead of the label resource when set. */
    var labelValue: String? = null
}
