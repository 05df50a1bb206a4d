package com.syvinor.shake.internal

/**
 * List item holding a log message and its log level.
 */
internal class CustomLogComponent(
    val message: String,
    val logLevel: String,
    val onPressed: () -> Unit,
    id: Int = -1,
    tag: String = "",
) : ListItem(id = id, viewType = 21, tag = tag)
