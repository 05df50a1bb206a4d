package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * Records a completed account creation together with its auth method.
 */
class CreateAccountTracker(authMethod: String) : Tracker(eventName = "create account",
                                                         parameters = hashMapOf("auth method" to authMethod))
