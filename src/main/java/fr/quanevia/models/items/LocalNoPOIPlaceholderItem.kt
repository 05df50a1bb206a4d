/*
 * Declares an Item subclass whose type is always LOCAL_NO_POI_PLACEHOLDER.
 */
package fr.quanevia.models.items

class LocalNoPOIPlaceholderItem : Item(ItemType.LOCAL_NO_POI_PLACEHOLDER)
