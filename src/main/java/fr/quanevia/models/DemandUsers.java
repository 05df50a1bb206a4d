/*
 * Gson wrapper that maps the demand_users JSON array onto the public demands list of DemandUser.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class DemandUsers {
    @SerializedName("demand_users")
    @Expose
    public ArrayList<DemandUser> demands;
}
