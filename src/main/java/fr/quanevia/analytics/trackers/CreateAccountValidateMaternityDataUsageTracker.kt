/*
 * Defines a tracker with the event name "create account - validate maternity data usage" and no
 * properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountValidateMaternityDataUsageTracker : Tracker("create account - validate maternity data usage")
