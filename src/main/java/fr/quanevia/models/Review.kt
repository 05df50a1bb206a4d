package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A review left on a place (pois/{id}/reviews), with its author and likes; written from its callers (the place's review
 * list, its like and delete jobs).
 */
@Keep
class Review : Serializable {
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("user_firstname")
    var firstname: String? = null

    @Expose
    @SerializedName("user_picture")
    var picture: String? = null

    @Expose
    @SerializedName("user_is_brand")
    var isBrand: Boolean? = null

    @Expose
    @SerializedName("likes_count")
    var likes: Int? = null

    @Expose
    @SerializedName("has_liked")
    var isLiked: Boolean? = null

    @Expose
    @SerializedName("created_at")
    var createdAt: Long? = null
}
