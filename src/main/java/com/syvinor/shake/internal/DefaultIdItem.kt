/*
 * Subclass of IdentifiedValue that defaults the id to an empty string and the value to 0.
 */
package com.syvinor.shake.internal

internal class DefaultIdItem(
    id: String = "",
    value: Int = 0,
) : IdentifiedValue(id, value)
