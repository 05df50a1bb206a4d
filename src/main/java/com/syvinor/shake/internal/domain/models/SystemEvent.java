/*
 * Records an app lifecycle change (launch, move to background or move to foreground) as a history
 * entry whose state holds one of three fixed strings. The static builders pick the string and
 * stamp the entry with DateUtils.getCurrentTimestamp(), returning a ready event, while the no-arg
 * constructor leaves both fields for setters or Gson.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syvinor.shake.internal.DateUtils;

public class SystemEvent extends ActivityHistoryEvent {

    /**
     * These are the Android lifecycle callback names, and they are what format() prints after
     * "App".
     */
    public static final String STATE_BACKGROUND = "onPause";
    public static final String STATE_FOREGROUND = "onResume";
    public static final String STATE_APP_LAUNCHED = "onCreate";

    @SerializedName("state")
    @Expose
    private String state;

    public SystemEvent() {
        eventType = EventType.SYSTEM;
    }

    public static SystemEvent buildAppLaunchedSystemEvent() {
        return buildSystemEvent(STATE_APP_LAUNCHED);
    }

    public static SystemEvent buildBackgroundSystemEvent() {
        return buildSystemEvent(STATE_BACKGROUND);
    }

    public static SystemEvent buildForegroundSystemEvent() {
        return buildSystemEvent(STATE_FOREGROUND);
    }

    /**
     * Sets the state before the timestamp; both setters are plain assignments, so the order has no
     * effect on the result.
     */
    private static SystemEvent buildSystemEvent(String state) {
        SystemEvent systemEvent = new SystemEvent();
        systemEvent.setState(state);
        systemEvent.setTimestamp(DateUtils.getCurrentTimestamp());
        return systemEvent;
    }

    @Override
    public String format() {
        // For state "onPause" and timestamp "t1" this returns "t1: App onPause".
        return timestamp + ": App " + state;
    }

    public String getState() {
        return state;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
