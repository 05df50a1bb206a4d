/*
 * A list item that carries a message and a press action, and passes 22 as its ListItem type code.
 */
package com.syvinor.shake.internal

internal class MessageActionComponent(
    val message: String,
    val onPressed: () -> Unit,
    id: Int = -1,
    tag: String = "",
) : ListItem(id, 22, tag)
