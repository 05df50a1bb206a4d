/*
 * Tracker subclass that hands the superclass just the event name "create post - start searching
 * topic", with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreatePostStartSearchingTopicTracker extends Tracker {
    public static final int $stable = 0;
    public CreatePostStartSearchingTopicTracker() {
        super("create post - start searching topic");
    }
}
