/*
 * Event that carries the item to edit as a read-only property.
 */
package fr.quanevia.business.post.events

import fr.quanevia.models.items.Item

class EditPostEvent(val item: Item)
