/*
 * Builds the "create account - choose maternity status" event, carrying only the chosen maternity
 * status.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountChooseMaternityStatusTracker(maternityStatus: String) : Tracker("create account - choose maternity status",
                                                                                   hashMapOf("maternity status" to maternityStatus))
