package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * Records the auth method chosen during sign-up.
 */
class CreateAccountChooseMethodTracker(authMethod: String) : Tracker(eventName = "create account - choose auth method",
                                                                      parameters = hashMapOf("auth method" to authMethod))
