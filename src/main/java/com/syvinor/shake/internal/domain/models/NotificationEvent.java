package com.syvinor.shake.internal.domain.models;

/**
 * A notification the host app reports to the kit (written from its callers: Shake.insertNotificationEvent
 * builds it from a title and a message; SensitiveDataRedactor masks both before it is recorded).
 */
public class NotificationEvent {

    private final int id;
    private String title;
    private String description;

    public NotificationEvent(int id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
