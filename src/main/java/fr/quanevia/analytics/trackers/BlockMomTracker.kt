/*
 * Defines the "block mom" event by passing its arguments, all defaulting to null, to MomTrackers
 * with null in the fifth slot.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.models.Relative

class BlockMomTracker(from: String? = null, blocked: Boolean? = null, blocks: ArrayList<Relative>? = null, source: String? = null): MomTrackers("block mom", from, blocked, blocks, null, source)
