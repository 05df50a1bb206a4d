/*
 * Item subclass fixed to HEADER_SECTION that adds no members of its own.
 */
package fr.quanevia.models.items

class HeaderItem : Item(ItemType.HEADER_SECTION)
