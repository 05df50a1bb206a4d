/*
 * Builds the "create account - set maternity information" event, carrying only the maternity
 * status.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountSetMaternityInformationTracker(maternityStatus: String) : Tracker("create account - set maternity information",
                                                                     hashMapOf("maternity status" to maternityStatus))
