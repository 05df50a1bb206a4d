/*
 * An Item subclass tagged ItemType.CREATE_EVENT, declaring no members of its own.
 */
package fr.quanevia.models.items

class CreateEventItem: Item(ItemType.CREATE_EVENT)
