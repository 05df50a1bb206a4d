/*
 * An item tagged NO_ITEM that carries five boolean flags, each false unless the caller sets it.
 */
package fr.quanevia.models.items

class NoItem(val isCurrentUser: Boolean = false
             , val isPrivate: Boolean = false
             , val isPending: Boolean = false
             , val isFollowed: Boolean = false
             , val isPicture: Boolean = false) : Item(ItemType.NO_ITEM)
