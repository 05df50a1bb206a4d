/*
 * Shared single Tracker whose event name is "declare_birth" rather than a name spelled from the
 * class; INSTANCE is its only instance.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeletePregnancyTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeletePregnancyTracker INSTANCE = new DeletePregnancyTracker();

    private DeletePregnancyTracker() {
        super("declare_birth");
    }
}
