/*
 * Builds a "toggle notification daily article" event whose properties come from remindMap.
 */
package fr.quanevia.analytics.trackers;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import fr.quanevia.analytics.Tracker;

import java.util.HashMap;

public final class ToggleDailyArticleNotificationTracker extends Tracker {
    public ToggleDailyArticleNotificationTracker(boolean remind, String from) {
        // The map comes from a static method because an argument to super cannot call an instance
        // method.
        super("toggle notification daily article", remindMap(remind, from));
    }

    private static HashMap remindMap(boolean remind, String from) {
        HashMap map = MapsKt.<String, Object>hashMapOf(TuplesKt.to("remind", remind));
        // "remind" is always present, and "from" is added only when it is not null, so a null
        // source leaves one entry.
        if (from != null) map.put("from", from);
        return map;
    }
}
