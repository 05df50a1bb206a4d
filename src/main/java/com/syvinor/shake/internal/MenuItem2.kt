/*
 * A menu entry with a press callback and a title that is read-only outside the class.
 */
package com.syvinor.shake.internal

class MenuItem2(
    title: String,
    val onPressed: () -> Unit,
    actionId: Int = -1,
    tag: String = ""
) :
    ListItem(actionId, 19, tag) {
    var title: String = title
        private set
}
