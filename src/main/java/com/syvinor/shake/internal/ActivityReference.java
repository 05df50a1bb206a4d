/*
 * Holds an activity only weakly, so keeping this object does not keep a finished screen in memory.
 * It answers name, liveness and kit-screen questions about whatever the reference still points to,
 * and treats an unset reference and a cleared one the same way.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityReference {

    private WeakReference activityRef;

    public final WeakReference getActivityRef() {
        return this.activityRef;
    }

    public final void setActivityRef(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    public final String getActivityName() {
        Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
        String name;
        // The labelled block lets a found name skip the fallback; with no activity or no simple
        // name, the result is the empty string rather than null.
        resolve:
        {
            if (activity != null) {
                String simpleName = activity.getClass().getSimpleName();
                if (simpleName != null) {
                    name = simpleName;
                    break resolve;
                }
            }

            name = "";
        }

        return name;
    }

    public final boolean isActivityAlive() {
        return ActivityUtils.isAlive(activityRef != null ? (Activity) activityRef.get() : null);
    }

    /** The activity held is one of the kit's own screens. */
    public final boolean isShakeScreenOpened() {
        return ActivityUtils.isShakeActivity(activityRef != null ? (Activity) activityRef.get() : null);
    }
}
