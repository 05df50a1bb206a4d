/*
 * Tracker with no properties for the home maternity status tap, sent as tap home ms.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TapHomeMaternityStatusTracker: Tracker("tap home ms")
