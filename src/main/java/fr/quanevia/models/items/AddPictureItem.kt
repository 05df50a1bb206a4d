/*
 * An Item subclass tagged ItemType.ADD_PICTURE, declaring no members of its own.
 */
package fr.quanevia.models.items

class AddPictureItem: Item(ItemType.ADD_PICTURE)
