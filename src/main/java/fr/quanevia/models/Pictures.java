/*
 * Gson wrapper for a list of Picture. The JSON array is read from profile_pictures or, under its
 * alternate name, from items, so responses using either key fill the same field.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public final class Pictures {
    public static final int $stable = 8;
    @SerializedName(alternate = {"items"}, value = "profile_pictures")
    @Expose
    private ArrayList<Picture> pictures;

    public final ArrayList<Picture> getPictures() {
        return this.pictures;
    }

    public final void setPictures(ArrayList<Picture> arrayList) {
        this.pictures = arrayList;
    }
}
