/*
 * Reports the "send message" event through MomTrackers, forwarding the optional context and
 * passing null in the fourth slot.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.models.Relative

class SendMessageTracker(from: String? = null,
                         replied: Boolean? = null,
                         relatives: ArrayList<Relative>? = null,
                         maternityStages: String? = null
) : MomTrackers("send message",
    from,
    replied,
    relatives,
    null,
    maternityStages)
