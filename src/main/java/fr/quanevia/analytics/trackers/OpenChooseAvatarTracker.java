/*
 * Builds an "open choose avatar" event that carries one "from" property.
 */
package fr.quanevia.analytics.trackers;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import fr.quanevia.analytics.Tracker;
import fr.quanevia.analytics.channels.ChannelAmplitude;

public final class OpenChooseAvatarTracker extends Tracker {
    public OpenChooseAvatarTracker(String from) {
        // The caller's source string is converted by ChannelAmplitude before it is stored under
        // "from".
        super("open choose avatar", MapsKt.<String, Object>hashMapOf(TuplesKt.to("from", ChannelAmplitude.Companion.fromToAmplitudeTracking(from))));
    }
}
