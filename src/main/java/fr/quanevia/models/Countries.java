/*
 * Wraps the list of countries that Gson reads from a JSON "data" array.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Countries {
    @Expose
    @SerializedName("data")
    public ArrayList<Country> countries;
}
