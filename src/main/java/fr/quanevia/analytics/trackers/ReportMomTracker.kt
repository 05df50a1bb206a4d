/*
 * Reports the "report mom" event through MomTrackers, forwarding the optional context and passing
 * null in the fourth slot.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.models.Relative

class ReportMomTracker(from: String? = null,
                       replied: Boolean? = null,
                       relatives: ArrayList<Relative>? = null,
                       maternityStages: String? = null
) : MomTrackers("report mom",
    from,
    replied,
    relatives,
    null,
    maternityStages)
