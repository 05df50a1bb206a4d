/*
 * Connects the activity tracker to the application's lifecycle callbacks: once register() has been
 * called, every activity start the platform reports is forwarded to
 * ActivityEventTracker.trackActivityStart.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;

public class ActivityLifecycleRegistrar extends ActivityLifecycleAdapter {

    private final Application application;
    private final ActivityEventTracker activityTracker;

    public void register() {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The superclass call keeps whatever the adapter does on start before the tracker sees the
        // activity.
        super.onActivityStarted(activity);
        activityTracker.trackActivityStart(activity);
    }

    public ActivityLifecycleRegistrar(Application application, ActivityEventTracker activityTracker) {
        this.application = application;
        this.activityTracker = activityTracker;
    }

}
