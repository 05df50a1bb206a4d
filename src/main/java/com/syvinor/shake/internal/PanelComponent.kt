/*
 * List entry holding panel items, passing the fixed view type 9 to ListItem.
 */
package com.syvinor.shake.internal

internal class PanelComponent(val items: List<PanelItem>, id: Int = -1, tag: String = "") :
    ListItem(id, 9, tag)
