/*
 * An Item subclass whose only content is its fixed LOCAL_NO_CLUB_PLACEHOLDER item type.
 */
package fr.quanevia.models.items

class LocalNoClubPlaceholderItem : Item(ItemType.LOCAL_NO_CLUB_PLACEHOLDER)
