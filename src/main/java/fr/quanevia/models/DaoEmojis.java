/*
 * Gson wrapper for the list of emojis found under the JSON emojis key.
 */
package fr.quanevia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DaoEmojis {

    @SerializedName("emojis") @Expose public ArrayList<DaoEmoji> emojis;

}
