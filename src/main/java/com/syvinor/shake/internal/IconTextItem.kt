/*
 * List item with an optional drawable icon and text; it always passes 11 as ListItem's second
 * argument.
 */
package com.syvinor.shake.internal

import androidx.annotation.DrawableRes

class IconTextItem(
    @DrawableRes val iconRes: Int? = null,
    val text: String = "",
    viewType: Int = -1,
    tag: String = "",
) : ListItem(viewType, 11, tag)
