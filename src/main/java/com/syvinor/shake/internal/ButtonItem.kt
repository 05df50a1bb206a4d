/*
 * List item pairing a press callback with a privately settable title.
 */
package com.syvinor.shake.internal

internal class ButtonItem(
    title: String,
    val onPressed: () -> Unit,
    itemType: Int = -1,
    tag: String = ""
) : ListItem(itemType, 20, tag) {
    var title: String = title
        private set
}
