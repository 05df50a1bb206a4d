/*
 * Event built from an item, which is held only as a constructor parameter.
 */
package fr.quanevia.business.post.events

import fr.quanevia.models.items.Item

class PostBookmarkedEvent(item: Item)
