package com.syvinor.shake.form

import androidx.annotation.StringRes

/** The report's title field (written from ShakeDefaults' description title). */
class ShakeTitle(
    val key: String,
    @StringRes val label: Int,
    val isHiddenForEmptyItems: Boolean = false,
) : ShakeFormComponent()
