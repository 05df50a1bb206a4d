package com.syvinor.shake.form

import androidx.annotation.StringRes

/** An e-mail part of the form (written from the report screen, which checks the address the user types). */
class ShakeEmail(
    val key: String,
    @StringRes val label: Int,
    val required: Boolean = false,
) : ShakeFormComponent("email") {
    /** The label as text, shown instead of the label resource when set. */
    var labelValue: String? = null

    /** The address the field starts with. */
    var initialValue: String? = null
}
