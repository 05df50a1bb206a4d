/*
 * Defines a tracker with the event name "add profile badges" and no property map.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class AddProfileBadgesTracker : Tracker("add profile badges")
