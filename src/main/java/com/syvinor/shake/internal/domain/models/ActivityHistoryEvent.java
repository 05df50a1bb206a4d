/*
 * Base for every history entry: it holds the timestamp and the kind tag that each subclass sets in
 * its constructor, orders entries by timestamp and requires each subclass to supply its text form
 * through format().
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class ActivityHistoryEvent implements Comparable<ActivityHistoryEvent>, Serializable {

    protected EventType eventType;

    @SerializedName("timestamp")
    @Expose
    protected String timestamp;

    public enum EventType {
        TOUCH,
        LOG,
        NOTIFICATION,
        NETWORK_REQUEST,
        SYSTEM,
        CONSOLE_LOG,
        VIEW_CONTROLLER_HISTORY
    }

    @Override
    public int compareTo(ActivityHistoryEvent activityHistoryEvent) {
        // Orders by String comparison of the two timestamps, character by character, so sorting is
        // chronological only when the timestamp text sorts that way; a null timestamp on either
        // side throws NullPointerException.
        return getTimestamp().compareTo(activityHistoryEvent.getTimestamp());
    }

    public EventType getActivityHistoryEventType() {
        return eventType;
    }

    public abstract String format();

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
