/*
 * Builds the "create baby names survey" event, carrying only its "from" value.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateRalriMexSurveyTracker(from: String) : Tracker("create baby names survey",
                                                           hashMapOf("from" to from))
