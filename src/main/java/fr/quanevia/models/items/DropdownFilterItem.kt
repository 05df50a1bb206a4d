/*
 * Feed item of type DROPDOWN_FILTER holding a FeedMode and storing userId as authorId.
 */
package fr.quanevia.models.items

import fr.quanevia.enums.FeedMode

class DropdownFilterItem(val filter: FeedMode, userId: String) : Item(ItemType.DROPDOWN_FILTER) {
    init {
        authorId = userId
    }
}
