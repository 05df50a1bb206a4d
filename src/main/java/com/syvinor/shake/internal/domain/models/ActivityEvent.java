/*
 * Records one screen becoming the top view as a history entry, serialized under "view_controller"
 * and "method", and renders it as a single readable line.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityEvent extends ActivityHistoryEvent {

    @SerializedName("view_controller")
    @Expose
    private String activity;

    @SerializedName("method")
    @Expose
    private String method;

    /**
     * Tags the entry as VIEW_CONTROLLER_HISTORY so code reading getActivityHistoryEventType() can
     * tell it from the other event kinds.
     */
    public ActivityEvent() {
        eventType = EventType.VIEW_CONTROLLER_HISTORY;
    }

    @Override
    public String format() {
        // For timestamp "t1" and activity "MainActivity" this returns "t1: MainActivity became a
        // top view"; a null activity prints as "null".
        return timestamp + ": " + activity + " became a top view";
    }

    public String getActivity() {
        return activity;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
