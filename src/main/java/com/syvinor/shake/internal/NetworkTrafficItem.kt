/*
 * Row data for one network traffic entry, passing the fixed view type 18 to ListItem.
 */
package com.syvinor.shake.internal

internal class NetworkTrafficItem(
    var title: String,
    var statusCode: String,
    var colorRes: Int,
    var textSize: Float,
    val onPressed: () -> Unit,
    id: Int = -1,
    tag: String = "",
) : ListItem(id, 18, tag)
