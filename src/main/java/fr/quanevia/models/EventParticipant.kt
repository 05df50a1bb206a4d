package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A member of an event (events/{id}/members): who they are and their level on the event (Event.ADMIN_LEVEL or
 * Event.MEMBER_LEVEL).
 */
data class EventParticipant(
    @Expose @SerializedName("uuid") var uuid: String? = null,
    @Expose @SerializedName("picture_url") var picture: String? = null,
    @Expose @SerializedName("first_name") var name: String? = null,
    @Expose @SerializedName("username") var username: String? = null,
    @Expose @SerializedName("level") var level: String? = null,
    @Expose @SerializedName("is_brand") var isBrand: Boolean = false
)
