/*
 * Defines a tracker with the event name "set home address" and no properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class SetHomeAddressTracker : Tracker("set home address")
