/*
 * Defines a tracker with the event name "create account - set username" and no properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountSetUsername : Tracker("create account - set username")
