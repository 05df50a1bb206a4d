/*
 * Builds the "3d baby - share" event with the completed pregnancy weeks as an Int and the share
 * destination.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CymeDorShareTracker(pregnancyCompletedWeeks: Int,
                         destination: String
) : Tracker("3d baby - share", hashMapOf("pregnancy completed weeks" to pregnancyCompletedWeeks,
                                                                  "destination" to destination))
