/*
 * Gson wrapper that maps the prospects JSON array onto a public list of Prospect.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class Prospects {
    @SerializedName("prospects")
    @Expose
    public ArrayList<Prospect> prospects;
}
