/*
 * Holds the fields Gson reads from a user-update reply: an end-user identifier, an identifier and
 * a string-to-string metadata map, each bound by its JSON key and read or replaced through plain
 * accessors.
 */
package com.syvinor.shake.internal.data.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class UpdateUserResponse {

    @SerializedName("end_user_id")
    @Expose
    private String endUserId;

    /**
     * The JSON key carries a trailing underscore, so a reply that uses a plain "metadata" key
     * would leave this field null.
     */
    @SerializedName("metadata_")
    @Expose
    private Map<String, String> metadata;

    @SerializedName("id")
    @Expose
    private String id;

    public final String getEndUserId() {
        return this.endUserId;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this object.
     */
    public final Map<String, String> getMetadata() {
        return this.metadata;
    }

    public final void setEndUserId(String endUserId) {
        this.endUserId = endUserId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }
}
