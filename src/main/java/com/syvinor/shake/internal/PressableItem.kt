package com.syvinor.shake.internal

/** List item with a value and a press action */
internal class PressableItem(
    val value: Int,
    val onPressed: () -> Unit,
    id: Int,
    tag: String,
) : ListItem(id, 6, tag)
