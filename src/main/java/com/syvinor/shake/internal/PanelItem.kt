package com.syvinor.shake.internal

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A button of a kit panel: icon, label, an optional count beside it, and what a press does (written from its callers). */
internal class PanelItem(
    @DrawableRes val iconResId: Int,
    @StringRes val textResId: Int,
    val subtitle: String? = null,
    val onPressed: () -> Unit,
)
