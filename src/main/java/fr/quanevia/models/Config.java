/*
 * Holds account state that Gson reads from JSON: a blacklist flag with its end time, plus three
 * unread counters.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    @Expose
    @SerializedName("is_blacklisted")
    public boolean isBlacklisted;

    @Expose
    @SerializedName("blacklisted_until")
    public long blacklistedUntil;

    @Expose
    @SerializedName("unread_demands_count")
    public int unreadDemandsCount;

    @Expose
    @SerializedName("unread_clubs_posts_count")
    public int unreadClubsPostsCount;

    @Expose
    @SerializedName("unread_notifications_count")
    public int unreadNotificationsCount;

    /**
     * This empty constructor lets Gson create the object before filling its fields.
     */
    public Config() {
    }
}
