/*
 * Immutable value holding an integer id, display text and an optional icon drawable.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable

data class ListDialogItem(
    val id: Int,
    val text: String,
    val icon: Drawable?,
)
