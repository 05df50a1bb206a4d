/*
 * Declares an item subclass fixed to the LOCAL_NO_MOM_PLACEHOLDER item type.
 */
package fr.quanevia.models.items

class LocalNoMomPlaceholderItem: Item(ItemType.LOCAL_NO_MOM_PLACEHOLDER)
