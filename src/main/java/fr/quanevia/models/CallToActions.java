/*
 * Gson wrapper that unpacks the list of call-to-action items stored under the JSON data key.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CallToActions {

    @SerializedName("data") @Expose public ArrayList<CallToAction> ctas;

}
