/*
 * Defines a tracker with the event name "open place" and no property map.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenPlaceTracker : Tracker("open place")
