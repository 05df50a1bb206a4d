/*
 * List item that holds a message, an integer code and a press callback; it passes a fixed 17 to
 * ListItem.
 */
package com.syvinor.shake.internal

class MessageAction(
    val message: String,
    val code: Int,
    val onPressed: () -> Unit,
    viewType: Int = -1,
    tag: String = "",
) : ListItem(viewType, 17, tag = tag)
