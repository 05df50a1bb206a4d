package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * Records the maternity status chosen during sign-up.
 */
class CreateAccountChooseMaternityStatusTracker(maternityStatus: String) : Tracker(eventName = "create account - choose maternity status",
                                                                                   parameters = hashMapOf("maternity status" to maternityStatus))
