/*
 * Each construction passes only the event name "share timelapse external".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class ShareTimelapseExternalTracker extends Tracker {
    public ShareTimelapseExternalTracker() {
        super("share timelapse external");
    }
}
