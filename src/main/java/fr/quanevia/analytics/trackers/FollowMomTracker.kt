/*
 * Sends the "follow mom" event through MomTrackers with each argument passed on unchanged and null
 * in the fifth slot.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.models.Relative

class FollowMomTracker(
    momUuid: String? = null,
    isFollowing: Boolean? = null,
    relatives: ArrayList<Relative>? = null,
    from: String? = null
) : MomTrackers("follow mom", momUuid, isFollowing, relatives, null, from)
