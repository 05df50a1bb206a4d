/*
 * Gson target whose tags strings fill a list that starts empty when tags is absent.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeaturedTags {
    @SerializedName("tags")
    @Expose
    var tags: ArrayList<String> = ArrayList()
        private set
}
