/*
 * Builds the "create account" event with the auth method used.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountTracker(authMethod: String) : Tracker("create account",
                                                         hashMapOf("auth method" to authMethod))
