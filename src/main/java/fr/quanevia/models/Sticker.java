/*
 * Sticker model filled by Gson from uuid, picture_url and name, and parceled through
 * Sticker$$Parcelable. picture and name default to empty strings rather than null.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Keep
@Parcel
public class Sticker {

    @SerializedName("uuid")
    @Expose
    public String id;

    @SerializedName("picture_url")
    @Expose
    public String picture = "";

    @SerializedName("name")
    @Expose
    public String name = "";
}
