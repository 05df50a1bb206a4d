/*
 * Gson wrapper exposing the string under the JSON data key as response.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUsername {

    @SerializedName("data") @Expose public String response;

}
