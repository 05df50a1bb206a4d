/*
 * Item subtype that only passes ItemType.SMALL_CREATE_POST to Item.
 */
package fr.quanevia.models.items

class SmallCreatePostItem : Item(ItemType.SMALL_CREATE_POST)
