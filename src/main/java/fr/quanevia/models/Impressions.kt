/*
 * Wraps the list of Impression objects that Gson reads from the JSON "data" key.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.dao.Impression

@Keep
data class Impressions(
        @Expose
        @SerializedName("data")
        var impressions: List<Impression>
)
