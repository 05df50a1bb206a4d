package com.syvinor.shake.form

import androidx.annotation.StringRes

/** A free-text part of the form (written from the report screen, which shows it as a text field). */
class ShakeTextInput(
    val key: String,
    @StringRes val label: Int,
    val required: Boolean = false,
) : ShakeFormComponent("text_input") {
    /** The label as text, shown instead of the label resource when set. */
    var labelValue: String? = null

    /** The text the field starts with. */
    var initialValue: String? = null
}
