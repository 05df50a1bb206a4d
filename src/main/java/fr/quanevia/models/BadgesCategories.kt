/*
 * Gson model mapping the JSON "items" array to a list of BadgeCategory.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BadgesCategories : Serializable {
    @SerializedName("items")
    @Expose
    var categories = ArrayList<BadgeCategory>()
}
