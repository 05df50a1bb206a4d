/*
 * List entry with a title and a press callback, passing the fixed view type 23 to ListItem.
 */
package com.syvinor.shake.internal

internal class UserComponent(
    var title: String,
    val onPressed: () -> Unit,
    id: Int = -1,
    tag: String = ""
) : ListItem(id, 23, tag)
