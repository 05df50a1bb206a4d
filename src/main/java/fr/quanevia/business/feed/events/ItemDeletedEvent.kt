/*
 * Event carrying an Item that was deleted, posted when DeletePostJob is built.
 */
package fr.quanevia.business.feed.events

import fr.quanevia.models.items.Item

class ItemDeletedEvent(val item: Item)
