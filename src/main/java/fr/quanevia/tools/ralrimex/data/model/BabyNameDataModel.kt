/*
 * Gson-mapped record for one baby name: each field is filled from the JSON key in its
 * @SerializedName, so origin maps to originKeys and significationFr/En map to meaningFr/En.
 */
package fr.quanevia.tools.ralrimex.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BabyNameDataModel(

    @SerializedName("origin")
    var originKeys: String,

    @SerializedName("gender")
    var gender: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("significationFr")
    var meaningFr: String?,

    @SerializedName("significationEn")
    var meaningEn: String?,

    @SerializedName("popularityFr")
    var popularityFr: Double,

    @SerializedName("popularityEn")
    var popularityEn: Double
)
