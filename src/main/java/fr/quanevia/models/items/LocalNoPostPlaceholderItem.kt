/*
 * Declares an item with no data of its own, tagged LOCAL_NO_POST_PLACEHOLDER.
 */
package fr.quanevia.models.items

class LocalNoPostPlaceholderItem() : Item(ItemType.LOCAL_NO_POST_PLACEHOLDER)
