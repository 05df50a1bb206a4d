/*
 * Gson response holding unread_count as a boxed Integer, which is null when the key is missing.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UnreadClubsPosts {
    @SerializedName("unread_count")
    @Expose
    public Integer unread;
}
