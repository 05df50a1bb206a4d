/*
 * Gson model holding a Badge list read from the "bagdes" JSON key.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.dao.Badge
import java.io.Serializable

class Badges : Serializable {
    @SerializedName("bagdes")
    @Expose
    var badges = ArrayList<Badge>()
}
