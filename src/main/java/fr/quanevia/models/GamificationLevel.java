package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One level of the gamification ladder (gamification/levels): its title, its badge picture and the points it starts at.
 */
@Parcel
public class GamificationLevel {
    @SerializedName("title") @Expose public String title;
    @SerializedName("picture") @Expose public String picture;
    @SerializedName("points") @Expose public int points;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public int getPoints() {
        return points;
    }
}
