/*
 * A list row with label, icon and press callback, passing 3 to ListItem.
 */
package com.syvinor.shake.internal

internal class ButtonItem2(
    val labelRes: Int,
    val iconRes: Int,
    val onPressed: () -> Unit,
    viewType: Int = -1,
    tag: String = ""
) : ListItem(viewType, 3, tag)
