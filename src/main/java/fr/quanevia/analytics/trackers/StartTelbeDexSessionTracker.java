/*
 * Each construction passes only the event name "start kick counter session".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class StartTelbeDexSessionTracker extends Tracker {
    public StartTelbeDexSessionTracker() {
        super("start kick counter session");
    }
}
