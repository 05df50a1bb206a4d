/*
 * An item tagged NO_ACTIVITIES that carries only an integer message value.
 */
package fr.quanevia.models.items

class NoActivitiesItem(val message: Int) : Item(ItemType.NO_ACTIVITIES)
