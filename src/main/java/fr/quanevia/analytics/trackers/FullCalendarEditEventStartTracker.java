/*
 * Tracker subclass whose event name is "home calendar - edit event start", with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class FullCalendarEditEventStartTracker extends Tracker {
    public static final int $stable = 0;

    public FullCalendarEditEventStartTracker() {
        super("home calendar - edit event start");
    }
}
