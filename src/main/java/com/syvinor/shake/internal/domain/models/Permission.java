/*
 * Pairs a permission name with a grant state stored as the text "on" or "off", which is what Gson
 * writes for the "state" key.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Permission implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("state")
    @Expose
    private String state;

    /**
     * Leaves state null; isGranted() then throws NullPointerException until a state is set through
     * setGranted or setState.
     */
    public Permission(String name) {
        this.name = name;
    }

    /**
     * state must not be null, since getValue() is called on it at once.
     */
    public Permission(String name, State state) {
        this.name = name;
        this.state = state.getValue();
    }

    public Permission(String name, boolean isGranted) {
        this.name = name;
        setGranted(isGranted);
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public boolean isGranted() {
        // Compares the stored text with "on", so any other stored value counts as not granted.
        return getState().equals(Permission.State.GRANTED.getValue());
    }

    public void setGranted(boolean isGranted) {
        if (isGranted) {
            this.state = Permission.State.GRANTED.getValue();
        } else {
            this.state = Permission.State.NOT_GRANTED.getValue();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(State state) {
        this.state = state.getValue();
    }

    /**
     * Each constant carries the text stored in the state field; the Java names GRANTED and
     * NOT_GRANTED never reach the JSON.
     */
    public enum State {
        GRANTED("on"),
        NOT_GRANTED("off");

        private final String value;

        State(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

}
