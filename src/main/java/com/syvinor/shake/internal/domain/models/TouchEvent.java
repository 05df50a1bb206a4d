/*
 * Records a user touch on a view as a history entry: the view class, a property that identifies
 * it, which kind of property that is, and a touch type string. format() uses only the timestamp
 * and class name, so the other fields reach output only through serialization or the getters.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TouchEvent extends ActivityHistoryEvent {

    @SerializedName("class_name")
    @Expose
    private String className;

    @SerializedName("property")
    @Expose
    private String property;

    @SerializedName("property_type")
    @Expose
    private PropertyType propertyType;

    @SerializedName("touch_type")
    @Expose
    private String touchType;

    public TouchEvent() {
        eventType = EventType.TOUCH;
    }

    /**
     * Gson writes and reads each constant by its SerializedName text, not its Java name, so JSON
     * holding "Text" maps to TEXT and a string matching none of them leaves propertyType null.
     */
    public enum PropertyType {
        @SerializedName("Id")
        ID,

        @SerializedName("ContentDescription")
        CONTENT_DESCRIPTION,

        @SerializedName("Text")
        TEXT,

        @SerializedName("Hint")
        HINT,

        @SerializedName("")
        NONE
    }

    @Override
    public String format() {
        // For timestamp "t1" and class "Button" this returns "t1: User started interacting with
        // Button".
        return timestamp + ": User started interacting with " + className;
    }

    public String getClassName() {
        return className;
    }

    public String getProperty() {
        return property;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public String getTouchType() {
        return touchType;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTouchType(String touchType) {
        this.touchType = touchType;
    }

}
