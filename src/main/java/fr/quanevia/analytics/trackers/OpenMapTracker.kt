/*
 * Defines a tracker with the event name "open map" and no property map.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenMapTracker : Tracker("open map")
