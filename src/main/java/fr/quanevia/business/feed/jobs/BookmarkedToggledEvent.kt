/*
 * Posted by ItemBookmarkToggleJob after the bookmark call returns; item is not stored.
 */
package fr.quanevia.business.feed.jobs

import fr.quanevia.models.items.Item

class BookmarkedToggledEvent(item: Item)
