/*
 * Gson wrapper that maps the stickers JSON array onto a public list of Sticker.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class Stickers {
    @SerializedName("stickers")
    @Expose
    public ArrayList<Sticker> stickers;
}
