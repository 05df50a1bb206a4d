/*
 * Gson wrapper for the list of UserMap entries stored under the JSON map_users key.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserMaps {

    @SerializedName("map_users") @Expose public ArrayList<UserMap> users;

}
