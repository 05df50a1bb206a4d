/*
 * Holds the topic list that Gson reads from a JSON "items" or "topics" key.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Topics() {
    @SerializedName(value = "items", alternate = ["topics"])
    @Expose
    val topics: ArrayList<Topic> = arrayListOf()
}
