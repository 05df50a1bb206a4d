package com.syvinor.shake.form

import androidx.annotation.StringRes

/** The report's title field (written from ShakeDefaults' description title). */
class ShakeTitle(
    val key: String,
    @StringRes val label: Int,
    val isHiddenForEmptyItems: Boolean = false,
    val required: Boolean = false,
) : ShakeFormComponent("title") {
    /** The label as text, shown instead of the label resource when set. */
    var labelValue: String? = null

    /** The text the field starts with. */
    var initialValue: String? = null
}
