package fr.quanevia.analytics.trackers;

import tuples.PairFactory;

import collections.MapBuilder;

import fr.quanevia.analytics.Tracker;
import fr.quanevia.analytics.channels.ChannelAmplitude;

/**
 * Reports the "open choose avatar" event, with the screen it was opened from as a property.
 */
public final class OpenChooseAvatarTracker extends Tracker {
    public OpenChooseAvatarTracker(String from) {
        // The raw origin goes through the Amplitude channel mapping first, so the "from" value
        // sent is the mapped form.
        super("open choose avatar", MapBuilder.build(PairFactory.pair("from", ChannelAmplitude.Companion.fromToAmplitudeTracking(from))), false, 4, null);
    }
}
