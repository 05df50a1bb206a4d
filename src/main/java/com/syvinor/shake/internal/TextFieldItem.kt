/*
 * Describes a text-input list row with display settings and callbacks, and passes 1 to ListItem
 * with viewType and tag. Only onClick and onLongClick are var, so they can be swapped after
 * construction.
 */
package com.syvinor.shake.internal

import android.text.InputType

internal class TextFieldItem(
    val key: String = "",
    val labelRes: Int? = null,
    val hint: String? = null,
    val text: String = "",
    val enabled: Boolean = true,
    val minLength: Int? = null,
    val maxLength: Int? = null,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val iconRes: Int? = 10000,
    val multiline: Boolean = false,
    var onClick: ((String) -> Unit)? = null,
    val onDismiss: ((String) -> Boolean)? = null,
    var onLongClick: ((Boolean) -> Unit)? = null,
    viewType: Int = -1,
    tag: String = "",
) : ListItem(viewType, 1, tag)
