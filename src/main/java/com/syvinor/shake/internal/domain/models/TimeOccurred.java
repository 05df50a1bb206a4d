package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the black-box samples (battery, network): the time the sample was taken, as the text
 * DateUtils writes and parses.
 */
public abstract class TimeOccurred implements Serializable {

    @SerializedName("time_occurred")
    @Expose
    protected String timeOccurred;

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }
}
