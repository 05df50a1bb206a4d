package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A picture added to a place (pois/{id}/pictures); written from its callers (the place's picture strip, its upload job). */
@Keep
class PoiPicture : Serializable {
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    @Expose
    @SerializedName(value = "url", alternate = ["picture_content"])
    var url: String? = null
}
