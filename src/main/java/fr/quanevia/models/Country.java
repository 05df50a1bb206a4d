/*
 * One country read from JSON by Gson: its localized display name and its country code.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {
    @Expose
    @SerializedName("localized_name")
    public String localizedName;

    @Expose
    @SerializedName("country_code")
    public String countryCode;

}
