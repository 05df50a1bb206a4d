/*
 * Holds the title and description of a shown notification as an activity-history event. The
 * constructor sets the inherited eventType, and format joins the inherited timestamp with both
 * fields into one line: timestamp "T", title "Hi" and description "Sent" give "T: Notification:
 * Hi: Sent". A null field prints as "null".
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification the app showed, as it is kept in the activity history of a report.
 */
public class NotificationEventResource extends ActivityHistoryEvent {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    public NotificationEventResource() {
        eventType = EventType.NOTIFICATION;
    }

    @Override
    public String format() {
        return timestamp + ": Notification: " + title + ": " + description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
