/*
 * Defines a tracker with the event name "select live feed" and no properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class SelectLiveFeedTracker : Tracker("select live feed")
