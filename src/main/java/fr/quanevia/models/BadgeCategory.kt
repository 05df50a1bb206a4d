/*
 * Badge category model read by Gson from the name and badges keys. isCurrentSelection has no Gson
 * annotations, defaults to false and is not tied to a JSON key.
 */
package fr.quanevia.models

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.dao.Badge
import java.io.Serializable

@IgnoreExtraProperties
class BadgeCategory : Serializable {
    @SerializedName("name")
    @Expose
    var name: String? = null
    var isCurrentSelection = false

    @SerializedName("badges")
    @Expose
    var badges = ArrayList<Badge>()
}
