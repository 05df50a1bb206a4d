/*
 * Serializable holder for one call-to-action item that Gson fills from JSON, mapping keys such as
 * created_at onto Java fields.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallToAction implements Serializable {

    @SerializedName("created_at") @Expose public Long createdAt;
    @SerializedName("description") @Expose public String description;
    @SerializedName("link") @Expose public String link;
    @SerializedName("picture") @Expose public String picture;
    @SerializedName("title") @Expose public String title;
    /**
     * The JSON uuid key lands in the field named id.
     */
    @SerializedName("uuid") @Expose public String id;

}
