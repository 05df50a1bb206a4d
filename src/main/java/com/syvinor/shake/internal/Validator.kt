package com.syvinor.shake.internal

import android.util.Patterns

/** Checks of what the user types in the report form (written from its caller). */
internal object Validator {
    fun isEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
