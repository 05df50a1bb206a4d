/*
 * Records one console log line as a history entry tagged CONSOLE_LOG and renders it as the
 * timestamp followed by the message.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsoleLogEvent extends ActivityHistoryEvent {

    @SerializedName("message")
    @Expose
    private String message;

    public ConsoleLogEvent() {
        eventType = EventType.CONSOLE_LOG;
    }

    @Override
    public String format() {
        // For timestamp "t1" and message "ready" this returns "t1: ready".
        return timestamp + ": " + message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
