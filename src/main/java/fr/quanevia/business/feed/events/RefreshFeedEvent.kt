/*
 * Event asking a feed to refresh, carrying an optional Item that may be null.
 */
package fr.quanevia.business.feed.events

import fr.quanevia.models.items.Item

class RefreshFeedEvent(val item: Item?)
