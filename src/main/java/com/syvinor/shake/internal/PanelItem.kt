package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A button of a kit panel: icon, title and subtitle (each a resource, or the value itself when set), and what a press does (written from its callers). */
internal class PanelItem(
    val iconValue: Drawable? = null,
    @DrawableRes val icon: Int? = null,
    val titleValue: String? = null,
    @StringRes val titleResId: Int? = null,
    val subtitleValue: String? = null,
    @StringRes val subtitleResId: Int? = null,
    val onPressed: () -> Unit,
)
