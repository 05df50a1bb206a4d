/*
 * Describes the event for tapping a home navigation tab, carrying the tab name.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TapHomeNavigationTabTracker(tab: String) :
    Tracker(
        "tap home navigation tab",
        hashMapOf<String, Any>("tab" to tab))
