/*
 * Gson response holding a token string read from the JSON field named data.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FirebaseToken {
    @SerializedName("data")
    @Expose
    public String token;
}
