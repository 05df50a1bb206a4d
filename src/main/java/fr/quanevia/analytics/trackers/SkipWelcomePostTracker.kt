/*
 * Defines a tracker with the event name "skip welcome post" and no properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class SkipWelcomePostTracker : Tracker("skip welcome post")
