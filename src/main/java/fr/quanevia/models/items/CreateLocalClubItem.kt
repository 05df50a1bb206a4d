/*
 * An Item subclass tagged ItemType.CREATE_LOCAL_CLUB, declaring no members of its own.
 */
package fr.quanevia.models.items

class CreateLocalClubItem: Item(ItemType.CREATE_LOCAL_CLUB)
