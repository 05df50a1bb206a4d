/*
 * Builds the "create account error" event carrying the error text.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountErrorTracker(error: String) : Tracker("create account error", params = hashMapOf("error" to error))
