/*
 * An Item subclass tagged ItemType.CREATE_POI, declaring no members of its own.
 */
package fr.quanevia.models.items

class CreatePOIItem: Item(ItemType.CREATE_POI)
