/*
 * Event class with no constructor arguments that exposes an item property.
 */
package fr.quanevia.business.feed.events

import fr.quanevia.models.items.Item

class ItemUpdatedEvent {
    val item: Item
        get() { throw NullPointerException() }
}
