package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A user who can be invited (to an event or a club); the entries of [Prospects]. Written from its callers
 * (`ApiEvents.inviteProspect`, `InviteProspectToEventJob`): the invite sends its uuid as "invited_id".
 */
@Keep
class Prospect {
    @SerializedName("uuid")
    @Expose
    var uuid: String? = null

    /** The name, user name and picture shown in the invite list. */
    @SerializedName("first_name")
    @Expose
    var firstname: String? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

    @SerializedName("picture_url")
    @Expose
    var picture: String? = null

    /** Chosen in the invite list (ClubInviteActivity); never sent. */
    @Transient
    var isSelected: Boolean = false
}
