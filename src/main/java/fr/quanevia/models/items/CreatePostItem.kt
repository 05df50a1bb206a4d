/*
 * Item subclass fixed to CREATE_POST that adds no members of its own.
 */
package fr.quanevia.models.items

class CreatePostItem : Item(ItemType.CREATE_POST)
