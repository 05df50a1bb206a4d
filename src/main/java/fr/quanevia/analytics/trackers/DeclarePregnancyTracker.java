/*
 * Tracker subclass that hands the superclass just the event name "declare pregnancy", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclarePregnancyTracker extends Tracker {
    public static final int $stable = 0;
    public DeclarePregnancyTracker() {
        super("declare pregnancy");
    }
}
