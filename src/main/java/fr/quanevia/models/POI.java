package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place on the map (shop, leisure, health, food) as the pois endpoints return it; written from its callers (map
 * clustering, the place colours and hints, the impression manager).
 */
@Keep
public class POI implements Serializable {
    public static final String SHOP = "shop";
    public static final String ACTIVITY = "activity";
    public static final String HEALTH = "health";
    public static final String FOOD = "food";

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("name")
    public String name;

    /** One of SHOP, ACTIVITY, HEALTH, FOOD. */
    @Expose
    @SerializedName("poi_type")
    public String type;

    @Expose
    @SerializedName("lat")
    public Double latitude;

    @Expose
    @SerializedName("lng")
    public Double longitude;

    @Expose
    @SerializedName("likes_count")
    public Integer likes;

    @Expose
    @SerializedName("has_liked")
    public Boolean isLoved;

    @Expose
    @SerializedName("reviews_count")
    public Integer reviews;

    @Expose
    @SerializedName("unread_count")
    public Integer unreads;

    public String getUuid() {
        return uuid;
    }

    @Expose
    @SerializedName("user_id")
    public String creatorId;

    /** The review a deep link points at, set on the place by the map before its sheet opens; not serialized. */
    public transient String reviewId;
}
