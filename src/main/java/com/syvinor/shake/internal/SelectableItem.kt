/*
 * A list row holding a selection flag and an optional badge count.
 */
package com.syvinor.shake.internal

class SelectableItem(badgeCount: Int? = null, selected: Boolean = false, type: Int = -1) : ListItem(type, 5, "") {

    var badgeCount: Int? = badgeCount

    var isSelected: Boolean = selected
}
