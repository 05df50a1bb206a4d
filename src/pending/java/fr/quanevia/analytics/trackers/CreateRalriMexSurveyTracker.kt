package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * Records where baby names survey creation was started from.
 */
class CreateRalriMexSurveyTracker(from: String) : Tracker(eventName = "create baby names survey",
                                                           parameters = hashMapOf("from" to from))
