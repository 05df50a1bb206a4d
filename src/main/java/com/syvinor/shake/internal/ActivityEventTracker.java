/*
 * Records an event each time a host-app activity starts, as long as the activity-tracking flag is
 * on. The activity's short class name, the fixed method label "onStart" and the current timestamp
 * go into an ActivityEvent. That event is written to the local database on a background pool, so
 * the calling thread never waits on the insert.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.domain.models.ActivityEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityEventTracker {

    private final LocalDatabase sink;
    private final FeatureFlagProvider settings;
    private final ExecutorService executor;

    public void trackActivityStart(Activity activity) {
        if (!settings.isActivityTrackingEnabled()) {
            return;
        }
        String fullClassName = activity.getComponentName().getClassName();
        // The SDK's own activities are not tracked
        if (fullClassName.startsWith("com.syvinor.shake")) {
            return;
        }
        // split takes a regex, hence the bracketed dot; the last segment is the short name, so
        // "com.example.ui.MainActivity" gives "MainActivity", while a nested class keeps its "$"
        // part, as in "Outer$Inner".
        String[] segments = fullClassName.split("[.]");
        String activityName = segments[segments.length - 1];
        String method = "onStart";
        final ActivityEvent event = new ActivityEvent();
        event.setActivity(activityName);
        event.setMethod(method);
        event.setTimestamp(DateUtils.getCurrentTimestamp());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sink.insertActivityHistoryEvent(event);
            }
        });
    }

    public ActivityEventTracker(LocalDatabase sink, FeatureFlagProvider settings) {
        this.sink = sink;
        this.settings = settings;
        // A cached pool creates threads on demand and reuses idle ones, so each insert starts
        // without waiting behind a fixed-size queue.
        this.executor = Executors.newCachedThreadPool();
    }

}
