/*
 * Holds the data for a picker row and passes type code 2, which ComponentAdapter4 renders with
 * PickerViewHolder.
 */
package com.syvinor.shake.internal

internal class PickerComponent(
    val title: String? = null,
    val subtitle: String? = null,
    val count: Int? = null,
    val items: List<PickerItem>,
    val selectedIndex: Int,
    var onChange: (() -> Unit)? = null,
    id: Int = -1,
    tag: String = "",
) : ListItem(id, 2, tag)
