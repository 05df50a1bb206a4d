/*
 * Gson model of a session response, mapping snake_case keys to an auth token, signup flag, account
 * identifiers and the signed-in user, which stays replaceable.
 */
package fr.quanevia.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.quanevia.common.data.model.response.User

/**
 * As a data class with an Array field, equals and hashCode compare userIds by reference, not by
 * contents.
 */
@Keep
data class Session (
    @SerializedName("auth_token")
    @Expose
    val authToken: String? = null,

    @SerializedName("signup")
    @Expose
    val signup: Boolean = false,

    @SerializedName("email")
    @Expose
    val email: String? = null,

    @SerializedName("persistent_user_id")
    @Expose
    val persistentUserId: String? = null,

    @SerializedName("user_ids")
    @Expose
    val userIds: Array<String>? = null,

    @SerializedName("user")
    @Expose
    var user: User? = null
)
