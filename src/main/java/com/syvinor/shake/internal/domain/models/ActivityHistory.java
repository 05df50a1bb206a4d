/*
 * Collects the recorded activity of an app session in seven typed lists, each mapped to its own
 * JSON key, and bounds their growth. Each add method checks the combined count from size() before
 * appending, so once the total passes 1000 each further add first drops the oldest entry of its
 * own list. The getters hand out the live lists and the setters replace them outright, so changes
 * made through either path affect what size() counts and what is serialized. The class is
 * Serializable, so Java serialization of it needs every list element type to be Serializable as
 * well.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityHistory implements Serializable {

    /**
     * Each list starts empty rather than null so size() and the add methods work on a fresh
     * object; giving a setter null makes size(), and with it every add method, throw
     * NullPointerException.
     */
    @SerializedName("user_taps")
    @Expose
    private List<TouchEvent> touchEvents = new ArrayList<>();

    @SerializedName("network_requests")
    @Expose
    private List<NetworkRequest> networkRequests = new ArrayList<>();

    @SerializedName("system_events")
    @Expose
    private List<SystemEvent> systemEvents = new ArrayList<>();

    @SerializedName("view_controller_history")
    @Expose
    private List<ActivityEvent> activityEvents = new ArrayList<>();

    @SerializedName("custom_log_events")
    @Expose
    private List<CustomLogEvent> customLogEvents = new ArrayList<>();

    @SerializedName("notification_events")
    @Expose
    private List<NotificationEventResource> notificationEvents = new ArrayList<>();

    @SerializedName("console_log_events")
    @Expose
    private List<ConsoleLogEvent> consoleLogEvents = new ArrayList<>();

    /**
     * The cap is on the total across all seven lists, but only the list being added to is trimmed.
     * The head of that list is removed only when it is not empty; if the list is empty, nothing is
     * removed. Since the check is "> 1000", the total can reach 1001
     * before any trimming starts.
     */
    public void addActivityEvent(ActivityEvent activityEvent) {
        // Example: with 1001 entries in total and 5 in activityEvents, the first of those 5 is
        // removed and the new one appended, so the total stays at 1001 and activityEvents stays at
        // 5.
        if (size() > 1000 && !activityEvents.isEmpty()) {
            // Index 0 holds the earliest entry still kept, because every add appends at the end.
            activityEvents.remove(0);
        }
        activityEvents.add(activityEvent);
    }

    public void addConsoleLog(ConsoleLogEvent consoleLogEvent) {
        // Same trimming rule as addActivityEvent, applied to the console log list only.
        if (size() > 1000 && !consoleLogEvents.isEmpty()) {
            consoleLogEvents.remove(0);
        }
        consoleLogEvents.add(consoleLogEvent);
    }

    public void addLogEvent(CustomLogEvent customLogEvent) {
        if (size() > 1000 && !customLogEvents.isEmpty()) {
            customLogEvents.remove(0);
        }
        customLogEvents.add(customLogEvent);
    }

    public void addNetworkRequest(NetworkRequest networkRequest) {
        if (size() > 1000 && !networkRequests.isEmpty()) {
            networkRequests.remove(0);
        }
        networkRequests.add(networkRequest);
    }

    public void addNotificationEvent(NotificationEventResource notificationEvent) {
        if (size() > 1000 && !notificationEvents.isEmpty()) {
            notificationEvents.remove(0);
        }
        notificationEvents.add(notificationEvent);
    }

    public void addSystemEvent(SystemEvent systemEvent) {
        if (size() > 1000 && !systemEvents.isEmpty()) {
            systemEvents.remove(0);
        }
        systemEvents.add(systemEvent);
    }

    public void addTouchEvent(TouchEvent touchEvent) {
        // Same rule again; a burst of taps past the cap evicts only older taps, never entries of
        // the other six lists.
        if (size() > 1000 && !touchEvents.isEmpty()) {
            touchEvents.remove(0);
        }
        touchEvents.add(touchEvent);
    }

    /**
     * Returns the live list, not a copy, so adding to it directly skips the 1000-entry check.
     */
    public List<ActivityEvent> getActivityEvents() {
        return activityEvents;
    }

    public List<ConsoleLogEvent> getConsoleLogEvents() {
        return consoleLogEvents;
    }

    public List<CustomLogEvent> getLogEvents() {
        return customLogEvents;
    }

    public List<NetworkRequest> getNetworkRequests() {
        return networkRequests;
    }

    public List<NotificationEventResource> getNotificationEvents() {
        return notificationEvents;
    }

    public List<SystemEvent> getSystemEvents() {
        return systemEvents;
    }

    public List<TouchEvent> getTouchEvents() {
        return touchEvents;
    }

    /**
     * The given list is used as is; size() counts it at once, and later adds trim it only one
     * entry at a time.
     */
    public void setActivityEvents(List<ActivityEvent> activityEvents) {
        this.activityEvents = activityEvents;
    }

    public void setConsoleLogEvents(List<ConsoleLogEvent> consoleLogEvents) {
        this.consoleLogEvents = consoleLogEvents;
    }

    public void setLogEvents(List<CustomLogEvent> customLogEvents) {
        this.customLogEvents = customLogEvents;
    }

    public void setNetworkRequests(List<NetworkRequest> networkRequests) {
        this.networkRequests = networkRequests;
    }

    public void setNotificationEvents(List<NotificationEventResource> notificationEvents) {
        this.notificationEvents = notificationEvents;
    }

    public void setSystemEvents(List<SystemEvent> systemEvents) {
        this.systemEvents = systemEvents;
    }

    public void setTouchEvents(List<TouchEvent> touchEvents) {
        this.touchEvents = touchEvents;
    }

    /**
     * Recomputes the sum of all seven list sizes on each call; this combined count is what every
     * add method compares with 1000.
     */
    public int size() {
        return touchEvents.size()
                + networkRequests.size()
                + systemEvents.size()
                + activityEvents.size()
                + customLogEvents.size()
                + notificationEvents.size()
                + consoleLogEvents.size();
    }

}
