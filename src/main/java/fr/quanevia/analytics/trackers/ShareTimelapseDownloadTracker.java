/*
 * Each construction passes only the event name "share timelapse download".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class ShareTimelapseDownloadTracker extends Tracker {
    public ShareTimelapseDownloadTracker() {
        super("share timelapse download");
    }
}
