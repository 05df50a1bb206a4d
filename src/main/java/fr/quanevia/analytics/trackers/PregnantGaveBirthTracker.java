/*
 * Each construction makes a new tracker named "declare gave birth".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class PregnantGaveBirthTracker extends Tracker {
    public PregnantGaveBirthTracker() {
        super("declare gave birth");
    }
}
