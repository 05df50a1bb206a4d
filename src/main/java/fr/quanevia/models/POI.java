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

    public String getUuid() {
        return uuid;
    }
}
