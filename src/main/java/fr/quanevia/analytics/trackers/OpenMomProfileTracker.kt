/*
 * Records opening a mom profile, where every argument defaults to null and a null user passes null
 * id, trying flag and stages to MomTrackers.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.Relative

class OpenMomProfileTracker(
    user: User? = null,
    relatives: ArrayList<Relative>? = null,
    from: String? = null
) : MomTrackers(
    "open mom profile",
    user?.uid,
    user?.isTrying,
    relatives,
    user?.tryingStagesForAnalytics,
    from
)
