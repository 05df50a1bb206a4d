/*
 * An Item subclass tagged ItemType.RECOMMENDED_FEED_SETTINGS, holding a FeedMode in filter.
 */
package fr.quanevia.models.items

import fr.quanevia.enums.FeedMode

class ChipsFilterItem(val filter: FeedMode) : Item(ItemType.RECOMMENDED_FEED_SETTINGS)
