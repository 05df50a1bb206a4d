/*
 * Join-club feed entry: an Item fixed to the JOIN_CLUB type.
 */
package fr.quanevia.models.items

class JoinClubItem : Item(ItemType.JOIN_CLUB)
