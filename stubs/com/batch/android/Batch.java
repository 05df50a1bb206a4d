// Stand-in for the Batch SDK (batch-sdk, not served): keeps user data and events on the device, sends nothing.
package com.batch.android;

import android.content.Intent;
import com.batch.android.json.JSONObject;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class Batch {
    public static final class Push {
        private static EnumSet<PushNotificationType> types = EnumSet.of(PushNotificationType.ALERT);
        public static void setNotificationsType(EnumSet<PushNotificationType> t) { types = EnumSet.copyOf(t); }
        public static EnumSet<PushNotificationType> getNotificationsType() { return EnumSet.copyOf(types); }
        /** Copies the Batch payload of a push into the intent that opens it. */
        public static void appendBatchData(RemoteMessage message, Intent intent) {
            for (java.util.Map.Entry<String, String> e : message.getData().entrySet())
                if (e.getKey().startsWith("com.batch")) intent.putExtra(e.getKey(), e.getValue());
        }
    }

    public static final class User {
        static String identifier, region;
        static final java.util.Map<String, Object> attributes = new java.util.HashMap<>();
        static final List<String> events = new ArrayList<>();
        public static BatchUserDataEditor editor() { return new BatchUserDataEditor(); }
        public static void trackEvent(String name, String label, JSONObject data) { events.add(name); }
        public static String getIdentifier() { return identifier; }
    }
}
