/*
 * Gson model that pairs a uuid with the list of user ids read from the user_ids JSON field.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PersistentUser {
    @SerializedName("uuid")
    @Expose
    public String uuid;

    @SerializedName("user_ids")
    @Expose
    public List<String> userIds;
}
