/*
 * Defines a tracker with the event name "open event" and no property map.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenEventTracker : Tracker("open event")
