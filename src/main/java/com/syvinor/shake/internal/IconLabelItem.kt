/*
 * List row with an optional icon resource and label, both null by default.
 */
package com.syvinor.shake.internal

internal class IconLabelItem(
    val iconRes: Int? = null, val label: String? = null
) : ListItem(-1, 0, "")
