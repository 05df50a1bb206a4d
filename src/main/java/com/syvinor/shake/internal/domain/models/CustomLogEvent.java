/*
 * Records one log entry with a level and a message as a history entry tagged LOG, serialized under
 * "level" and "message".
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomLogEvent extends ActivityHistoryEvent {

    @SerializedName("level")
    @Expose
    private String level;

    @SerializedName("message")
    @Expose
    private String message;

    public CustomLogEvent() {
        eventType = EventType.LOG;
    }

    @Override
    public String format() {
        // For timestamp "t1", level "INFO" and message "done" this returns "t1: Level: INFO:
        // done".
        return timestamp + ": Level: " + level + ": " + message;
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
