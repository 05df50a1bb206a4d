/*
 * Open base class pairing a string id with an integer value, defaulting to empty and -1.
 */
package com.syvinor.shake.internal

internal open class IdentifiedValue(
    val id: String = "",
    val value: Int = -1,
)
