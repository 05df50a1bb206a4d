/*
 * Tracker subclass whose event name is "home calendar - create event start", with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class FullCalendarCreateEventStartTracker extends Tracker {
    public static final int $stable = 0;

    public FullCalendarCreateEventStartTracker() {
        super("home calendar - create event start");
    }
}
