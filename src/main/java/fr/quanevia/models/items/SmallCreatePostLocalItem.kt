/*
 * Declares an item type whose only setup is passing SMALL_CREATE_POST_LOCAL to Item.
 */
package fr.quanevia.models.items

class SmallCreatePostLocalItem : Item(ItemType.SMALL_CREATE_POST_LOCAL)
