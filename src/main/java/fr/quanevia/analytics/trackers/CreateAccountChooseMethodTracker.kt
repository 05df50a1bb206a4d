/*
 * Builds the "create account - choose auth method" event with the chosen auth method.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountChooseMethodTracker(authMethod: String) : Tracker("create account - choose auth method",
                                                                      hashMapOf("auth method" to authMethod))
