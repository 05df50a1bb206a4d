/*
 * Holds the review list that Gson reads from a JSON "data" key.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Reviews : Serializable {
    @SerializedName("data")
    @Expose
    var reviews: ArrayList<Review>? = null
}
