/*
 * Serializable Gson wrapper for the list of Notification items found under the JSON data key.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Notifications implements Serializable {

    @SerializedName("data") @Expose public ArrayList<Notification> notifications;

}
