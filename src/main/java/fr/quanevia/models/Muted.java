/*
 * Gson wrapper reading the Boolean under the JSON data key into isMuted.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Muted {

    @SerializedName("data") @Expose public Boolean isMuted;

}
