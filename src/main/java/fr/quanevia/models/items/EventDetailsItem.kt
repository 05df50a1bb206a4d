/*
 * Item subclass fixed to EVENT_DETAILS that adds no members of its own.
 */
package fr.quanevia.models.items

class EventDetailsItem : Item(ItemType.EVENT_DETAILS)
