package com.syvinor.shake.internal

import androidx.annotation.StringRes

/** A value shown under its label (a string resource) on the kit's detail screens (written from its callers). */
internal class TextWithId(@StringRes val id: Int, val text: String) : java.io.Serializable
