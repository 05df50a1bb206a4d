/*
 * Holds one battery reading, a status code and a charge level, together with the time it was
 * taken, stored in the inherited timeOccurred field, for serialization under "battery_status" and
 * "battery_level".
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatteryUsage extends TimeOccurred {

    @SerializedName("battery_status")
    @Expose
    private int batteryStatus;

    @SerializedName("battery_level")
    @Expose
    private float batteryLevel;

    public BatteryUsage(int batteryStatus, float batteryLevel, String timeOccurred) {
        this.batteryStatus = batteryStatus;
        this.batteryLevel = batteryLevel;

        this.timeOccurred = timeOccurred;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }
}
