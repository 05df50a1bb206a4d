/*
 * Tracker with no properties, sent when email entry starts on account creation.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class StartEnteringEmailOnCreateAccountTracker: Tracker("start entering email on create account")
